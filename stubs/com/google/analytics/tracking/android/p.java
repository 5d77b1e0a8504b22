package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for Google Analytics v2's tracker (the obfuscated class p that the program calls):
 * events are dropped, nothing is sent.
 */
public class p {

    private static final p INSTANCE = new p();

    /** The tracker instance. */
    public static p a() {
        return INSTANCE;
    }

    /** The default tracker. */
    public static p b() {
        return INSTANCE;
    }

    /** Hands the context to the tracker. */
    public void a(Context context) {
    }

    /** Sends an event: dropped. */
    public void a(String category, String action, String label, long value) {
    }
}
