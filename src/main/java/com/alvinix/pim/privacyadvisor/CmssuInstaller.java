package com.alvinix.pim.privacyadvisor;

import android.content.Context;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.File;

/**
 * Installs the root helper "cmssu" that PimUtils.runRootCommand prefers over plain su. The helper
 * ships as the raw resource "cmssu"; it is copied into the app's files and moved into /system
 * through a plain su shell. Without the resource or without root nothing is installed and the
 * helper reports not ready, as on a phone without root.
 */
public final class CmssuInstaller {
	static final String HELPER_NAME = "cmssu";
	static final String[] HELPER_PATHS = { "/system/xbin/cmssu", "/system/bin/cmssu" };

	private final Context context;
	private boolean installed;

	public CmssuInstaller(Context context) {
		this.context = context;
		this.installed = isPnmrReady();
	}

	/**
	 * True when the helper is present in one of the system paths.
	 */
	public static boolean isPnmrReady() {
		for (String path : HELPER_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Installs the helper unless it is there already, and returns whether it is ready. Installing
	 * runs a root shell and blocks until it ends.
	 */
	public final boolean ensureInstalled() {
		if (isPnmrReady()) {
			installed = true;
			return true;
		}
		int resId = context.getResources().getIdentifier(HELPER_NAME, "raw", context.getPackageName());
		if (resId == 0 || !PimUtils.copyRawResourceToFile(resId, HELPER_NAME, context)) {
			installed = false;
			return false;
		}
		String source = context.getFileStreamPath(HELPER_NAME).getAbsolutePath();
		PimUtils.runSuCommand("mount -o remount,rw /system; cat " + source + " > " + HELPER_PATHS[0]
				+ "; chmod 6755 " + HELPER_PATHS[0] + "; mount -o remount,ro /system");
		installed = isPnmrReady();
		return installed;
	}

	/**
	 * Reads the helper's state again and hands it to the flag that selects cmssu for root commands.
	 */
	public final void reload() {
		installed = isPnmrReady();
		ComodoPimApplication.disclaimerAccepted = installed;
	}
}
