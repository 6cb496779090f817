/*
 * Event carrying one user id, set once in the constructor and read back through its getter.
 */
package com.norrovel.dating.lib.event;

public class GiftSentEvent {
    private final String one_rose_user_id;

    public GiftSentEvent(String one_rose_user_id) {
        this.one_rose_user_id = one_rose_user_id;
    }

    public String getOne_rose_user_id() {
        return one_rose_user_id;
    }
}
