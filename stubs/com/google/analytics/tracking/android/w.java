package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v2's dispatch service (the obfuscated class w): it dispatches
 * nothing.
 */
public class w {

    private static final w INSTANCE = new w();

    public static w a() {
        return INSTANCE;
    }
}
