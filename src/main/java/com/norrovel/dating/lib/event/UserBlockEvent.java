package com.norrovel.dating.lib.event;

/**
 * The signed-in user blocked this user.
 */
public class UserBlockEvent {
    public final String userId;

    public UserBlockEvent(String userId) {
        this.userId = userId;
    }
}
