/*
 * A popup whose whole content is one ListView fed by the given adapter, with wrap-content height;
 * whether it takes focus and closes on outside touches is the caller's choice. The two setters
 * style different layers: one the window's background, the other the list's own.
 */
package com.norrovel.dating.basic.profile.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class SwitchAlbumPopWindow extends PopupWindow {
    private final ListView mListView;

    public SwitchAlbumPopWindow(Context context, ListAdapter adapter, boolean focusable, boolean outsideTouchable) {
        super(context);
        mListView = new ListView(context);
        mListView.setAdapter(adapter);
        setContentView(mListView);
        // Only the height is set here; the width is left to the PopupWindow default.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(outsideTouchable);
    }

    public void setContentViewBackground(int resId) {
        // The drawable is resolved through the list's context, which is the one passed to the
        // constructor.
        setBackgroundDrawable(mListView.getContext().getResources().getDrawable(resId));
    }

    public void setListViewBackground(int resId) {
        mListView.setBackgroundResource(resId);
    }
}
