package com.norrovel.dating.lib.bean;

import java.io.Serializable;

/**
 * A match the signed-in user has not looked at yet.
 */
public class UnseeUserBean implements Serializable {
    private String usr_id;

    public String getUsr_id() {
        return usr_id;
    }
}
