/*
 * Row data for a running app that adds display, usage and selection fields to ProcessItem.
 * Equality and hashing use only packageName2, not the inherited packageName.
 */
package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

public final class RunningAppItem extends ProcessItem {
	public Drawable icon;
	public String label;
	public int pid;
	public String processName2;
	public String packageName2;
	public long memoryBytes2;
	public float memoryPercent;
	public float cpuPercent;
	public String summary;
	public boolean checked;
	public String memoryMb;
	// Name and version as AppInfoManager reads them; locked is the app-lock flag, position the
	// list row last bound.
	public String appName;
	public String versionName;
	public boolean locked;
	public int position;

	public int importance;

	public RunningAppItem() {
		// Delegates to the byte constructor, which ignores its argument.
		this((byte) 0);
	}

	public RunningAppItem(byte dummy) {
		// The defaults are cpuPercent 0, memoryMb "0", label and summary "", unchecked, and
		// importance 1. packageName2 stays null, so set it before calling equals or hashCode.
		cpuPercent = 0.0F;
		memoryMb = "0";
		label = "";
		summary = "";
		checked = false;
		importance = 1;
	}

	@Override
	public final boolean equals(Object o) {
		RunningAppItem item = (RunningAppItem) o;
		return packageName2.equals(item.packageName2);
	}

	@Override
	public final int hashCode() {
		return packageName2.hashCode();
	}
}
