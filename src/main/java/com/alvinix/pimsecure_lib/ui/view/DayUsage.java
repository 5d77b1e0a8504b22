/*
 * Holds one bar-chart column: its month and day, the bytes used that day and the bar color that
 * refresh computes.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class DayUsage {
    public int month;
    public int day;
    public long usedBytes;
    public int color;
    final TrafficUsageView owner;
    
    DayUsage(TrafficUsageView owner){
        this.owner = owner;
    }
}
