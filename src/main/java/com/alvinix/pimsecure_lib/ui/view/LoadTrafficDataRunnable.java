/*
 * Runs on the thread started by onStart. It rebuilds the view's icon cache from the installed
 * applications, calls loadTrafficList, then posts UpdateEmptyViewRunnable to the view's handler.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.util.List;

final class LoadTrafficDataRunnable implements Runnable {
    final DailyTrafficRankingView view;

    LoadTrafficDataRunnable(DailyTrafficRankingView v) {
        view = v;
    }

    @Override
    public final void run() {
        // Prepares a Looper for this thread; it is never looped.
        Looper.prepare();
        // Locks the shared view, so loads from separate onStart calls run one at a time.
        synchronized (view) {
            // Icons from a previous load are dropped, so loadTrafficList skips records for
            // packages no longer installed.
            view.iconCache.clear();
            PackageManager pkMgr = view.hostActivity.getPackageManager();
            List<ApplicationInfo> activityInfoList = pkMgr.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < activityInfoList.size(); i++) {
                ApplicationInfo activityInfo = activityInfoList.get(i);
                Drawable icon = activityInfo.loadIcon(pkMgr);
                view.iconCache.put(activityInfo.packageName, icon);
            }
            view.loadTrafficList();
            view.handler.post(new UpdateEmptyViewRunnable(this));
        }
    }
}
