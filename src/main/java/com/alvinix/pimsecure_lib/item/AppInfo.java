package com.alvinix.pimsecure_lib.item;

public final class AppInfo extends ProcessItem {
	public String appPackage;
	public String label;
	public String versionName;
	public int versionCode;
	public boolean system;
	public long installTime;
	public int kind;

	public AppInfo() {
		// New instances start with kind 1, not 0.
		kind = 1;
	}

	/**
	 * Equality and hashing use only appPackage; every other field is ignored.
	 */
	public final boolean equals(Object o) {
		AppInfo appinfo = (AppInfo) o;
		return appPackage.equals(appinfo.appPackage);
	}

	public final int hashCode() {
		return appPackage.hashCode();
	}
}
