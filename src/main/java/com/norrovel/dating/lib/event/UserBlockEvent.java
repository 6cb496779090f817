/*
 * Event carrying one user id in a final field.
 */
package com.norrovel.dating.lib.event;

public class UserBlockEvent {
    public final String userId;

    public UserBlockEvent(String userId) {
        this.userId = userId;
    }
}
