package com.norrovel.dating.lib.event;

/**
 * Whether the server can be reached.
 */
public class NetworkChangeEvent {
    public final boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
