/*
 * One picture, known by its url, which PhotoLoader passes to Fresco.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
