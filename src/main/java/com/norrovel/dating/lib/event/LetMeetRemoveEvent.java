package com.norrovel.dating.lib.event;

/**
 * The user is gone from the signed-in user's matches.
 */
public class LetMeetRemoveEvent {
    public final String user_id;

    public LetMeetRemoveEvent(String user_id) {
        this.user_id = user_id;
    }
}
