/*
 * Runs on the view's handler after loadTrafficList and rebuilds displayList in place: a kind 1
 * header titled user_apps_title, the user apps, then a kind 2 header titled system_apps_title and
 * the system apps. Finally it tells the adapter to redraw.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppDetailItem;

final class FillListRunnable implements Runnable {
    final DailyTrafficRankingView view;

    FillListRunnable(DailyTrafficRankingView agg) {
        view = agg;
    }

    @Override
    public final void run() {
        view.displayList.clear();
        AppDetailItem item = new AppDetailItem();
        item.version = view.hostActivity.getString(R.string.user_apps_title);
        item.kind = 1;
        view.displayList.add(item);
        view.displayList.addAll(view.userApps);

        item = new AppDetailItem();
        item.version = view.hostActivity.getString(R.string.system_apps_title);
        item.kind = 2;
        view.displayList.add(item);
        view.displayList.addAll(view.systemApps);
        view.adapter.notifyDataSetChanged();
    }
}
