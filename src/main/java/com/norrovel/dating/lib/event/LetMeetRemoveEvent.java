/*
 * Event carrying one user id in a final field.
 */
package com.norrovel.dating.lib.event;

public class LetMeetRemoveEvent {
    public final String user_id;

    public LetMeetRemoveEvent(String user_id) {
        this.user_id = user_id;
    }
}
