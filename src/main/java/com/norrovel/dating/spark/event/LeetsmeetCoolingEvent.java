package com.norrovel.dating.spark.event;

/**
 * Let's Meet's cooling-down tip, from the source that asks for it.
 */
public class LeetsmeetCoolingEvent {
    public final int from;

    public LeetsmeetCoolingEvent(int from) {
        this.from = from;
    }
}
