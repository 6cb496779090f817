/*
 * An event value holding a single int, from, fixed at construction.
 */
package com.norrovel.dating.spark.event;

public class LeetsmeetCoolingEvent {
    public final int from;

    public LeetsmeetCoolingEvent(int from) {
        this.from = from;
    }
}
