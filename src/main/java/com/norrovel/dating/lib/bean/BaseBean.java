package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public static final String SUCCESS = "0";

    private String errcode;
    private String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(errcode);
    }
}
