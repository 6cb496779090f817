package com.norrovel.dating.lib.bean;

import java.util.List;

/**
 * One page of a user's moments.
 */
public class ActivityBean extends BaseBean {
    private List<ActivityItemBean> res;

    public List<ActivityItemBean> getRes() {
        return res;
    }
}
