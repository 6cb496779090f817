/*
 * A user known only by usr_id, as found in VisitorBean's unsee_list.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class UnseeUserBean implements Serializable {
    private String usr_id;

    public String getUsr_id() {
        return usr_id;
    }
}
