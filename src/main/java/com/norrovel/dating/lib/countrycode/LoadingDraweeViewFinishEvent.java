/*
 * Empty marker event; its arrival alone is the signal.
 */
package com.norrovel.dating.lib.countrycode;

public class LoadingDraweeViewFinishEvent {
}
