package com.norrovel.dating.lib.bean;

import android.graphics.Bitmap;

/**
 * What the registration steps collect: the chosen photo, as a file path or as a bitmap.
 */
public class RegisterBean {
    private String picture_url;
    private Bitmap photoBitmap;

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }
}
