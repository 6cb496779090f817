package com.norrovel.dating.spark.event;

/**
 * Let's Meet's cooling-down tip ends.
 */
public class LetsMeetCoolingStopEvent {
}
