/*
 * A like on an activity, pairing activity_id with the liking user's usr_id. Both are set once in
 * the constructor and read back through getters.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class MomentLikeBean implements Serializable {
    private String activity_id;
    private String usr_id;

    public MomentLikeBean(String activity_id, String usr_id) {
        this.activity_id = activity_id;
        this.usr_id = usr_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getUsr_id() {
        return usr_id;
    }
}
