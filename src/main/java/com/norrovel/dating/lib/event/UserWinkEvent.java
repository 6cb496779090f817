package com.norrovel.dating.lib.event;

/**
 * The signed-in user's wink at this user: 1 winked, 0 not.
 */
public class UserWinkEvent {
    public final String userId;
    public final Integer winkState;

    public UserWinkEvent(String userId, Integer winkState) {
        this.userId = userId;
        this.winkState = winkState;
    }
}
