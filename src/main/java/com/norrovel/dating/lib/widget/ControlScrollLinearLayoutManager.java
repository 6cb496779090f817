/*
 * A vertical-list layout manager whose scrolling can be switched off: while enableScroll is false,
 * scrollVerticallyBy consumes no distance, so the list stays put.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ControlScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean enableScroll = true;

    public ControlScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 tells RecyclerView that nothing scrolled; horizontal scrolling is not
        // affected.
        return enableScroll ? super.scrollVerticallyBy(dy, recycler, state) : 0;
    }
}
