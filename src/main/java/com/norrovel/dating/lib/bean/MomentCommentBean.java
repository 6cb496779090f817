/*
 * A comment on an activity: its activity_id, the commenting user and the text, all set once in the
 * constructor. Only activity_id can be read back.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class MomentCommentBean implements Serializable {
    private String activity_id;
    private String usr_id;
    private String content;

    public MomentCommentBean(String activity_id, String usr_id, String content) {
        this.activity_id = activity_id;
        this.usr_id = usr_id;
        this.content = content;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
