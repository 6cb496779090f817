package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

/**
 * The user's place among the signed-in user's favourites changed.
 */
public class FavoriteEvent {
    public final UserProfileItemBean bean;

    public FavoriteEvent(UserProfileItemBean bean) {
        this.bean = bean;
    }
}
