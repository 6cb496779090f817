/*
 * onFinishInflate picks up the inflated children, then appends a centered spinner and a full-size
 * error panel built in code. Each public show method goes through show, which makes the chosen
 * view visible and hides the rest.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrovel.dating.lib.R;

/**
 * Shows one state of a page at a time: its content (the first child in the layout), its custom
 * view (the second child, such as an empty-list tip), loading, or a network error with retry.
 */
public class ProgressCombineView extends FrameLayout {
    private View mContent;
    private View mCustom;
    private ProgressBar mLoading;
    private LinearLayout mNetworkError;
    private Button mRetry;

    public ProgressCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children must be read before addView, since the added views take later indexes; with
        // only one child, getChildAt(1) gives null and mCustom stays null.
        mContent = getChildAt(0);
        mCustom = getChildAt(1);
        mLoading = new ProgressBar(getContext());
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNetworkError = new LinearLayout(getContext());
        mNetworkError.setOrientation(LinearLayout.VERTICAL);
        mNetworkError.setGravity(Gravity.CENTER);
        TextView message = new TextView(getContext());
        message.setText(R.string.network_error);
        mNetworkError.addView(message);
        mRetry = new Button(getContext());
        mRetry.setText(R.string.retry);
        mNetworkError.addView(mRetry);
        // Added last, the error panel lies on top and covers the whole frame.
        addView(mNetworkError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page starts by showing its content.
        show(mContent);
    }

    private void show(View shown) {
        for (View view : new View[]{mContent, mCustom, mLoading, mNetworkError}) {
            if (view != null) {
                // Null views are skipped, so showCustom without a second child hides everything.
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showContent() {
        show(mContent);
    }

    public void showCustom() {
        show(mCustom);
    }

    /**
     * Must be called after inflation, since mRetry is created in onFinishInflate; each call
     * replaces the previous retry listener.
     */
    public void showNetworkError(OnClickListener retry) {
        mRetry.setOnClickListener(retry);
        show(mNetworkError);
    }
}
