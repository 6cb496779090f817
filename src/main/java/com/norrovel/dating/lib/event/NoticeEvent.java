package com.norrovel.dating.lib.event;

/**
 * App.cache_noticeBean changed.
 */
public class NoticeEvent {
}
