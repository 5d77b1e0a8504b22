/*
 * Handles the app-lock password screen's result broadcasts and the protected-package-added
 * broadcast for TaskListenService. An unlock sets the package's NameKey priority to 1 in the
 * service's locked-package map. A cancelled unlock sends the user back to the task underneath the
 * locked app, or to the home screen if that fails. findBackIntent matches running tasks against
 * recent tasks by task id to build the return intent.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.NameKey;

import java.util.Iterator;
import java.util.List;

final class PasswordReceiver extends BroadcastReceiver {

	PasswordReceiver(TaskListenService taskListenService) {
		this.service = taskListenService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.alvinix.appLock.PASSWORD")) {
			Bundle data = intent.getExtras();
			String packageNameStartingLock = data.getString("packageName");
			// The "unlock" extra picks the branch; a missing extra reads as false and takes the
			// send-back path.
			boolean unlock = data.getBoolean("unlock");
			if (unlock) {
				NameKey nameKey = TaskListenService.getLockedPackages(service).get(
						packageNameStartingLock);
				// A package not in the locked map is ignored, so an unlock for an unknown name
				// changes nothing.
				if (nameKey != null) {
					nameKey.priority = 1;
					AppLogger.info("TaskListenService", packageNameStartingLock
							+ " releaseed.");
				}

			} else {
				// Up to 10 recent tasks are fetched here and handed to findBackIntent, which
				// matches them against running tasks by id.
				List<RecentTaskInfo> recentTasks = service.activityManager.getRecentTasks(10, 1);
				try {
					// Any exception while building or starting the return intent lands in the
					// catch below and falls back to the home screen.
					Intent lastActivityIntent = findBackIntent(recentTasks, packageNameStartingLock);
					service.startActivity(lastActivityIntent);
				} catch (Exception e) {
					e.printStackTrace();
					// Fall back to the home screen when the previous task cannot be restored
					Intent homeIntent = new Intent(Intent.ACTION_MAIN);
					homeIntent.addCategory(Intent.CATEGORY_HOME);
					homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					service.startActivity(homeIntent);
				}
			}
		} else if (intent.getAction().equals("com.alvinix.pimsecure_lib.protected_package_add")) {
			service.refreshLockedApps();
		}
	}

    /**
     * Walks up to 10 running tasks to the first whose top activity is in packageName, then moves
     * on past tasks whose base activity is a locked package. It looks for that task's id among
     * recentTasks. On a match it returns the launch intent of the base activity's package with
     * CLEAR_TOP and BROUGHT_TO_FRONT. Returns null when nothing matches.
     */
    private Intent findBackIntent(List<RecentTaskInfo> recentTasks, String packageName) {
		List<ActivityManager.RunningTaskInfo> runningTasks = service.activityManager.getRunningTasks(10);
		Iterator<RunningTaskInfo> iterator = runningTasks.iterator();
		RunningTaskInfo info;
		while (iterator.hasNext()) {
			try {
				info = iterator.next();

				if (!packageName.equals(info.topActivity.getPackageName()))
					continue;

				// Skip tasks whose base activity belongs to a locked package
				while (service.lockedPackages.containsKey(info.baseActivity.getPackageName())) {
					info = iterator.next();
				}

				int mainId = info.id;
				AppLogger.debug("TaskListenService", "try to Back:"+ info.baseActivity.getPackageName());
				System.out.println("info.baseActivity.getPackageName()="+info.baseActivity.getPackageName());
				for (Iterator<RecentTaskInfo> listIter = recentTasks.listIterator(0); listIter
						.hasNext();) {
					try {
						RecentTaskInfo element = listIter.next();
						Intent baseintent = element.baseIntent;
						if (mainId == element.id) {
							// getLaunchIntentForPackage can yield null for a package with no
							// launcher entry; the resulting exception is caught per element and
							// the scan moves to the next recent task.
							Intent intent = service.getPackageManager().getLaunchIntentForPackage(
									info.baseActivity.getPackageName());
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
							AppLogger.debug("TaskListenService","will Back:"+ intent.getComponent().getClassName());
							return intent;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	final TaskListenService service;

}
