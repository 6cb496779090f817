/*
 * Empty marker event; posting it is the whole message.
 */
package com.norrovel.dating.lib.event;

public class NoticeEvent {
}
