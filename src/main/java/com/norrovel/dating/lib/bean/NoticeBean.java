/*
 * Holds a count of new meets, written through its one setter.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {
    private int new_meet_count;

    public void setNew_meet_count(int new_meet_count) {
        this.new_meet_count = new_meet_count;
    }
}
