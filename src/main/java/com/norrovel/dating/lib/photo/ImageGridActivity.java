/*
 * The grid is built in code with no layout file, one square cell per file in the public pictures
 * directory. Each cell's image goes through PhotoLoader. A tap ends the picker after one event is
 * posted, and the decoding and cropping for the registration case run on the main thread inside
 * the click handler.
 */
package com.norrovel.dating.lib.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.event.ImageClipEvent;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.EventUtils;

import java.io.File;

/**
 * The picture picker: a grid of the pictures folder. Choosing one posts ImageClipEvent with its
 * path, and with the picture and its centre square when opened from the registration page.
 */
public class ImageGridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean fromRegister = getIntent().getBooleanExtra("from_register_page", false);
        // listFiles returns null when the directory is missing or unreadable, hence the
        // empty-array fallback below. Subfolders are listed too.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Integer division: a 1080-pixel-wide screen gives 360-pixel cells. The same value is the
        // Fresco resize target.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Resource id 0 does no harm, because the getView below builds every cell itself.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, files == null ? new File[0] : files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one. Every cell made here is a
                // SimpleDraweeView, so the cast holds.
                SimpleDraweeView view = convertView != null ? (SimpleDraweeView) convertView : new SimpleDraweeView(getContext());
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                String path = getItem(position).getAbsolutePath();
                // Gender 0 is not the female code, so the male placeholder shows. The path doubles
                // as the cell's tag.
                PhotoLoader.setUserAvatarWithTag(view, 0, path, size, false, path, false);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = ((File) parent.getItemAtPosition(position)).getAbsolutePath();
                ImageClipEvent.ClipData clipData = null;
                // Decoded only for the registration page. decodeFile returns null for a file it
                // cannot decode, which leaves clipData null.
                Bitmap bitmap = fromRegister ? BitmapFactory.decodeFile(path) : null;
                if (bitmap != null) {
                    // For a 400×300 picture, side is 300, so the crop starts at x 50, y 0 and is
                    // 300×300.
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    clipData = new ImageClipEvent.ClipData(bitmap, Bitmap.createBitmap(bitmap,
                            (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side));
                }
                // The event goes out before finish(), so subscribers get it while the picker is
                // still closing.
                EventUtils.post(new ImageClipEvent(path, clipData));
                finish();
            }
        });
        setContentView(grid);
    }
}
