/*
 * Event carrying a user id and an isDelete flag, both fixed at construction.
 */
package com.norrovel.dating.lib.event;

public class UpdateMessageIconEvent {
    public final String userId;
    public final boolean isDelete;

    public UpdateMessageIconEvent(String userId, boolean isDelete) {
        this.userId = userId;
        this.isDelete = isDelete;
    }
}
