/*
 * One activity item with its text, its like and comment counts, lists and flags. Gson fills it by
 * field name from an ActivityBean reply. The setters change counts, flags and lists in place on
 * the same object.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityItemBean implements Serializable {
    private String activity_id;
    private String content;
    /**
     * The count is held as text, as comment_cnt is. Changing it means parsing the string,
     * adjusting the number and writing the text back through setLike_cnt.
     */
    private String like_cnt;
    private String liked;
    /**
     * Each MomentLikeBean names its activity and user. setLike_list swaps in a whole new list
     * reference.
     */
    private List<MomentLikeBean> like_list;
    private String comment_cnt;
    private boolean commented;
    /**
     * Each MomentCommentBean holds an activity_id, a user and a text. There is no setter, so edits
     * go through the list that getComment_list returns.
     */
    private List<MomentCommentBean> comment_list;

    public String getActivity_id() {
        return activity_id;
    }

    public String getContent() {
        return content;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public List<MomentLikeBean> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<MomentLikeBean> like_list) {
        this.like_list = like_list;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public List<MomentCommentBean> getComment_list() {
        return comment_list;
    }
}
