package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

/**
 * A user's profile page was opened.
 */
public class UserProfileItemBeanEvent {
    public final UserProfileItemBean bean;

    public UserProfileItemBeanEvent(UserProfileItemBean bean) {
        this.bean = bean;
    }
}
