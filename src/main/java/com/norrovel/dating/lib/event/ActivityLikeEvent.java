/*
 * Event carrying a like, as a MomentLikeBean naming the activity and the user.
 */
package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.MomentLikeBean;

public class ActivityLikeEvent {
    public final MomentLikeBean likeBean;

    public ActivityLikeEvent(MomentLikeBean likeBean) {
        this.likeBean = likeBean;
    }
}
