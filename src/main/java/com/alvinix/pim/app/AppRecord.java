/*
 * Plain data holder for one app's title, size, score and enabled flag.
 */
package com.alvinix.pim.app;

public final class AppRecord {
    public boolean enabled;
    public float score;
    public long size;
    public String title;
    public String remark = "";
}
