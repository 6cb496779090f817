/*
 * Stand-in for the EasyGuide library, which no registry serves: show() lays a dimmed layer over
 * the activity with the highlighted views framed and the tip views at their places; dismiss()
 * removes it. Only the members the app calls.
 */
package com.yuyh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyGuide {
    private final Activity mActivity;
    private final RelativeLayout mLayer;

    private EasyGuide(Builder builder) {
        mActivity = builder.activity;
        mLayer = new RelativeLayout(mActivity);
        mLayer.setBackgroundColor(0x99000000);
        mLayer.setClickable(true);
        if (builder.dismissAnyWhere) {
            mLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        int[] origin = new int[2];
        mActivity.findViewById(android.R.id.content).getLocationOnScreen(origin);
        for (final View target : builder.highlights) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            View frame = new View(mActivity);
            frame.setBackgroundColor(0x55FFFFFF);
            frame.setOnClickListener(!builder.performViewClick ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    target.performClick();
                }
            });
            mLayer.addView(frame, params(target.getWidth() + 2 * builder.extra, target.getHeight() + 2 * builder.extra,
                    location[0] - origin[0] - builder.extra, location[1] - origin[1] - builder.extra));
        }
        for (int i = 0; i < builder.tips.size(); i++) {
            mLayer.addView(builder.tips.get(i), builder.tipParams.get(i));
        }
    }

    private static RelativeLayout.LayoutParams params(int width, int height, int x, int y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        return params;
    }

    public void show() {
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mLayer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mLayer.getParent() != null) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> highlights = new ArrayList<>();
        private final List<View> tips = new ArrayList<>();
        private final List<RelativeLayout.LayoutParams> tipParams = new ArrayList<>();
        private int extra;
        private boolean dismissAnyWhere = true;
        private boolean performViewClick;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Frames the view; the shape argument is not drawn by this stand-in. */
        public Builder addHightArea(View view, int shape) {
            highlights.add(view);
            return this;
        }

        public Builder setCircleExtra(int extra) {
            this.extra = extra;
            return this;
        }

        public Builder addView(View view, int x, int y, RelativeLayout.LayoutParams params) {
            params.leftMargin = x;
            params.topMargin = y;
            tips.add(view);
            tipParams.add(params);
            return this;
        }

        public Builder dismissAnyWhere(boolean dismiss) {
            dismissAnyWhere = dismiss;
            return this;
        }

        public Builder performViewClick(boolean perform) {
            performViewClick = perform;
            return this;
        }

        public EasyGuide build() {
            return new EasyGuide(this);
        }
    }
}
