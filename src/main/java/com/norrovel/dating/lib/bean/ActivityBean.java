/*
 * Server reply that carries a list of activity items in res, beside BaseBean's error code.
 */
package com.norrovel.dating.lib.bean;

import java.util.List;

public class ActivityBean extends BaseBean {
    private List<ActivityItemBean> res;

    public List<ActivityItemBean> getRes() {
        return res;
    }
}
