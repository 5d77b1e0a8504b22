package com.alvinix;

/**
 * Told when an action (an import, an export, a delete, an update, a broadcast) has finished, so
 * the receiver reloads what it shows. The callers name the call in several ways; each of them
 * reaches onStart2.
 */
public interface ActionCallback {

    /** Reloads the data and the view. */
    void onStart2();

    default void onComplete() {
        onStart2();
    }

    default void onActionCompleted() {
        onStart2();
    }

    default void onFinished() {
        onStart2();
    }

    default void fetchDataAndRefresh() {
        onStart2();
    }
}
