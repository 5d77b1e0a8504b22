package com.facebook;

/**
 * Stand-in for the Facebook SDK's session state: no session is ever opened here.
 */
public enum SessionState {
    CREATED, OPENED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
