package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.MomentLikeBean;

/**
 * The signed-in user liked, or took back a like of, a moment.
 */
public class ActivityLikeEvent {
    public final MomentLikeBean likeBean;

    public ActivityLikeEvent(MomentLikeBean likeBean) {
        this.likeBean = likeBean;
    }
}
