/*
 * Wraps the default EventBus so that registering or unregistering a subscriber twice does nothing:
 * each call checks isRegistered first, and post delivers to whoever is registered at that moment.
 */
package com.norrovel.dating.lib.utils;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {
    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
