package com.norrovel.dating.lib.countrycode;

/**
 * A page's main picture has been set.
 */
public class LoadingDraweeViewFinishEvent {
}
