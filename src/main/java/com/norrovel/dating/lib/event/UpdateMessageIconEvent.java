package com.norrovel.dating.lib.event;

/**
 * The signed-in user's chat with this user was sent to, or deleted.
 */
public class UpdateMessageIconEvent {
    public final String userId;
    public final boolean isDelete;

    public UpdateMessageIconEvent(String userId, boolean isDelete) {
        this.userId = userId;
        this.isDelete = isDelete;
    }
}
