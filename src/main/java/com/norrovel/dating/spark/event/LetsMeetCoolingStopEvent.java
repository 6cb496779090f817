/*
 * An empty marker event; its type alone carries the meaning.
 */
package com.norrovel.dating.spark.event;

public class LetsMeetCoolingStopEvent {
}
