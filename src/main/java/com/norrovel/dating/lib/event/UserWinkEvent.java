/*
 * Event carrying a user id and a boxed wink state, which can be null.
 */
package com.norrovel.dating.lib.event;

public class UserWinkEvent {
    public final String userId;
    public final Integer winkState;

    public UserWinkEvent(String userId, Integer winkState) {
        this.userId = userId;
        this.winkState = winkState;
    }
}
