/*
 * Event that holds one UserProfileItemBean by reference, so subscribers get the same object the
 * sender holds.
 */
package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

public class UserProfileItemBeanEvent {
    public final UserProfileItemBean bean;

    public UserProfileItemBeanEvent(UserProfileItemBean bean) {
        this.bean = bean;
    }
}
