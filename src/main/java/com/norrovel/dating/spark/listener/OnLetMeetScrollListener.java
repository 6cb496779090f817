/*
 * The two flags choose which motions pause loading: idle always resumes it, while dragging or
 * settling resumes it instead when its own flag is false.
 */
package com.norrovel.dating.spark.listener;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Pauses Fresco's image pipeline while the list scrolls or flings, and resumes it when the list
 * settles.
 */
public class OnLetMeetScrollListener extends RecyclerView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public OnLetMeetScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // With pauseOnScroll false and pauseOnFling true, a finger drag keeps images loading while
        // a fling pauses them until the list is idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                || (newState == RecyclerView.SCROLL_STATE_DRAGGING && !pauseOnScroll)
                || (newState == RecyclerView.SCROLL_STATE_SETTLING && !pauseOnFling)) {
            Fresco.getImagePipeline().resume();
        } else {
            Fresco.getImagePipeline().pause();
        }
    }
}
