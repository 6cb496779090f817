/*
 * Event that wraps one UserProfileItemBean in a final field for subscribers.
 */
package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

public class FavoriteEvent {
    public final UserProfileItemBean bean;

    public FavoriteEvent(UserProfileItemBean bean) {
        this.bean = bean;
    }
}
