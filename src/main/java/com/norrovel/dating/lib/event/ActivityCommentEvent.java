/*
 * Event carrying a new comment as a MomentCommentBean, with its activity_id and text.
 */
package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.MomentCommentBean;

public class ActivityCommentEvent {
    public final MomentCommentBean commentBean;

    public ActivityCommentEvent(MomentCommentBean commentBean) {
        this.commentBean = commentBean;
    }
}
