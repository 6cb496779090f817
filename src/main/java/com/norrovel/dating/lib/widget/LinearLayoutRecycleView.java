/*
 * An XRecyclerView that can be built from XML through the two-argument constructor and adds no
 * behavior of its own.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LinearLayoutRecycleView extends XRecyclerView {
    public LinearLayoutRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
