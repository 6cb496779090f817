package com.norrovel.dating.lib.config;

/**
 * Names of the extras the app's pages read.
 */
public interface IntentExtraDataKeyConfig {
    String EXTRA_USER_PROFILE = "user_profile";
    String EXTRA_PROFILE_FROM = "profile_from";
}
