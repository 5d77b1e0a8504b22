package com.alvinix.pimsecure_lib.item;

public final class AppInfo extends ProcessItem {
	public String label;
	public String versionName;
	public int versionCode;
	public boolean system;
	public long installTime;
	public int kind;
	// An APK file's path and size; status compares it with the installed version (0 not
	// installed, 1 newer, 2 same, 3 older); checked marks a selected row.
	public String apkPath;
	public long size;
	public int status;
	public boolean checked;

	public AppInfo() {
		// New instances start with kind 1, not 0.
		kind = 1;
	}

	/**
	 * Equality and hashing use only packageName; every other field is ignored.
	 */
	public final boolean equals(Object o) {
		AppInfo appinfo = (AppInfo) o;
		return packageName.equals(appinfo.packageName);
	}

	public final int hashCode() {
		return packageName.hashCode();
	}
}
