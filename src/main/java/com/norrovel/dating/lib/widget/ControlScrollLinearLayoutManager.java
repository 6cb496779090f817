package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ControlScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean enableScroll = true;

    public ControlScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return enableScroll && super.canScrollVertically();
    }
}
