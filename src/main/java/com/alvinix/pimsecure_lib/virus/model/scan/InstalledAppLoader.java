package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches installed apps against the scanner's target list, queues one CoAppInfo per match and
 * starts workers as the queue grows.
 */
final class InstalledAppLoader implements Runnable {
	final QuickScanner owner;

	InstalledAppLoader(QuickScanner owner) {

		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			owner.callback.onScanStarted();
			PackageManager p = owner.context.getPackageManager();
			// Collect all target files
			int index = 0;
			final Context context = owner.context;
			ArrayList<AppBean> arraylistAppBean = owner.targetApps;
			// This flag also returns packages that were uninstalled with their data kept.
			List<ApplicationInfo> packages = context.getApplicationContext().getPackageManager()
					.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

			List<ApplicationInfo> targetFiles = new ArrayList<ApplicationInfo>();
			if (packages != null && packages.size() != 0) {
				for (int i = 0; i < packages.size(); i++) {
					final String pkgname = packages.get(i).packageName;
					if (context.getPackageName().equals(pkgname)) {
						// skip our own package and look at the app that moved into its slot
						packages.remove(i);
						i--;
						continue;
					}
					// The first target entry with this package name adds the package, so
					// duplicates in the target list are scanned only once.
					for (int j = 0; j < arraylistAppBean.size(); j++) {

						if (arraylistAppBean.get(j).getPackageName() != null) {
							if (arraylistAppBean.get(j).getPackageName().equals(pkgname)) {
								targetFiles.add(packages.get(i));
								break;
							}
						}
					}
				}
			} else {
				targetFiles = null;
			}
			// With nothing to scan, the finally still runs finishScan, which, with no workers
			// running, ends the scan at once.
			if (targetFiles == null || targetFiles.size() == 0) {
				return;
			}
			owner.scanCounter.set(targetFiles.size());
			// Enumerate all target files
			for (index = 0; index < targetFiles.size(); index++) {
				if (Thread.interrupted() || owner.callback.shouldCancel()) {
					return;
				}
				ApplicationInfo current = targetFiles.get(index);
				// Construct CoAppInfo object
				CoAppInfo appInfo = new CoAppInfo();
				appInfo.setUniqueKey(current.sourceDir);
				try {
					// The package name field holds the display label, with current.name as
					// fallback. The real package name goes to appName, which the whitelist checks.
					appInfo.setPackageName(current.loadLabel(p).toString());
				} catch (Resources.NotFoundException e) {// handle the situation that no such resource found
					appInfo.setPackageName(current.name);
				}
				appInfo.setAppName(current.packageName);
				// The risk level holds the enumeration index, which the loop tasks log as the
				// index.
				appInfo.setRiskLevel(index);
				synchronized (owner) {
					owner.pendingScans.add(appInfo);
				}
				// Workers start while enumeration continues. A worker that empties the queue ends,
				// and the next call starts it again.
				owner.submitTasks();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("AbstractScanThread", e.getMessage());
		} finally {
			// Cleared before finishScan, so the last task to end sees every future null.
			synchronized (owner) {
				owner.mainScanFuture = null;
				owner.finishScan();
			}
		}

	}

}
