package com.alvinix;

/**
 * Schema version of the shared database protected_data. Every helper that opens that file passes
 * this one number, so they all agree on when onUpgrade runs (backup tables come with version 3).
 */
public final class DbConfig {
    public static final int VERSION = 3;

    private DbConfig() {
    }
}
