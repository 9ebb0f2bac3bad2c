// Stand-in for com.redmadrobot:input-mask-android 6.x (AffinityCalculationStrategy), which no
// reachable registry serves.
package com.redmadrobot.inputmask.model;

/** How well a text fits a mask; the stand-in formats with the primary mask only. */
public enum AffinityCalculationStrategy {
    WHOLE_STRING, PREFIX, CAPACITY, EXTRACTED_VALUE_CAPACITY
}
