/*
 * An image view that tints its picture with the library's accent color, set once when it is built
 * from XML.
 */
package com.norrovel.dating.lib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ThemeImageView extends AppCompatImageView {
    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(context.getResources().getColor(com.norrovel.dating.lib.R.color.colorAccent));
    }
}
