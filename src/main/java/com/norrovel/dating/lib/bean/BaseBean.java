/*
 * Base of every server reply: a text error code, where "0" means success.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public static final String SUCCESS = "0";

    private String errcode;

    public String getErrcode() {
        return errcode;
    }

    /**
     * Calling equals on the constant means a missing errcode (null) counts as failure instead of
     * throwing.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(errcode);
    }
}
