/*
 * ImageGridActivity posts this when a file is tapped. clipData is null unless the picker was
 * opened with from_register_page true and the file decoded to a bitmap.
 */
package com.norrovel.dating.lib.event;

import android.graphics.Bitmap;

/**
 * A picture was chosen: its path and, for the registration page, the clip data.
 */
public class ImageClipEvent {
    private final String imagePath;
    private final ClipData clipData;

    public ImageClipEvent(String imagePath, ClipData clipData) {
        this.imagePath = imagePath;
        this.clipData = clipData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ClipData getClipData() {
        return clipData;
    }

    /**
     * Pairs the full decoded bitmap with its square crop, cut by ImageGridActivity around the
     * centre at the length of the shorter side.
     */
    public static class ClipData {
        private final Bitmap bitmap;
        private final Bitmap cropBitmap;

        public ClipData(Bitmap bitmap, Bitmap cropBitmap) {
            this.bitmap = bitmap;
            this.cropBitmap = cropBitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Bitmap getCropBitmap() {
            return cropBitmap;
        }
    }
}
