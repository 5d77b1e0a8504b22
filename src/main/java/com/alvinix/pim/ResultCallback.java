package com.alvinix.pim;

/**
 * Receives an untyped result; the receiver must cast it to whatever the producer sends.
 */
public abstract interface ResultCallback {
    public abstract void onResult(Object result);
}
