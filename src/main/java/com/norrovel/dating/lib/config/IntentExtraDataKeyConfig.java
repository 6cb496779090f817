/*
 * Keys under which a user profile and where it came from travel in Intent extras.
 */
package com.norrovel.dating.lib.config;

public interface IntentExtraDataKeyConfig {
    String EXTRA_USER_PROFILE = "user_profile";
    String EXTRA_PROFILE_FROM = "profile_from";
}
