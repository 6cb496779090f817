package com.norrovel.dating.lib.event;

/**
 * The signed-in user liked someone, which may make a new match.
 */
public class UserLikeEvent {
}
