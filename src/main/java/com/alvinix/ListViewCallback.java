package com.alvinix;

/**
 * A list view that loads its data off the UI thread: once the data is fetched, RefreshHandler2
 * calls onMessageRefresh (show the data) and then onMessageRefreshComplete (close the progress
 * dialog) on the UI thread.
 */
public interface ListViewCallback {

    void onMessageRefresh();

    void onMessageRefreshComplete();

    /** The handler's first step: the fetched data goes into the view. */
    default void loadData() {
        onMessageRefresh();
    }

    /** The handler's second step: the load is over. */
    default void refreshView() {
        onMessageRefreshComplete();
    }
}
