/*
 * Runs on the thread that BaseExpandableListView.startLoading starts: it calls the owner's
 * fetchData and then refreshHandler.sendRefreshMessage2, with no lock held.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import com.alvinix.pimsecure_lib.global.AppLog;

final class ExpandableLoadRunnable implements Runnable {
    final BaseExpandableListView owner;

    ExpandableLoadRunnable(BaseExpandableListView baseExpandableListView) {
        owner = baseExpandableListView;
    }

    @Override
    public final void run() {
        AppLog.logger.debug("BaseExpandableListView", "mRunnable.run()");
        BaseExpandableListView baseExpandableListView = owner;
        baseExpandableListView.fetchData();
        AppLog.logger.debug("BaseExpandableListView", "mRunnable.run()->sendRefreshMessage()");
        owner.refreshHandler.sendRefreshMessage2();
    }
}
