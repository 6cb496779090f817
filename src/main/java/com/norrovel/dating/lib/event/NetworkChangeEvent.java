/*
 * Event carrying one connectivity flag, true when connected.
 */
package com.norrovel.dating.lib.event;

public class NetworkChangeEvent {
    public final boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
