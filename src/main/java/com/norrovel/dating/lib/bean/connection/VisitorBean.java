/*
 * Visitor reply that splits profiles into un_see and had_see lists, plus unsee_list of bare user
 * ids, on top of BaseBean's error code.
 */
package com.norrovel.dating.lib.bean.connection;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.UnseeUserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

import java.util.List;

public class VisitorBean extends BaseBean {
    private List<UserProfileItemBean> un_see;
    private List<UserProfileItemBean> had_see;
    /**
     * Holds only ids, while un_see and had_see carry full profile items.
     */
    private List<UnseeUserBean> unsee_list;

    public List<UserProfileItemBean> getUn_see() {
        return un_see;
    }

    public List<UserProfileItemBean> getHad_see() {
        return had_see;
    }

    public List<UnseeUserBean> getUnsee_list() {
        return unsee_list;
    }
}
