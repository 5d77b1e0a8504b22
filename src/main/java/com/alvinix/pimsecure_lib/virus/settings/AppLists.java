/*
 * Five process-wide lists of CoAppInfo records; as interface fields they are implicitly public
 * static final, so the references never change while any caller may add or remove entries.
 */
package com.alvinix.pimsecure_lib.virus.settings;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.util.ArrayList;
import java.util.List;

public interface AppLists {
	public List<CoAppInfo> virusApps = new ArrayList<CoAppInfo>();
	public List<CoAppInfo> safeApps = new ArrayList<CoAppInfo>();
	public List<CoAppInfo> suspiciousApps = new ArrayList<CoAppInfo>();
	public List<CoAppInfo> unknownApps = new ArrayList<CoAppInfo>();
	public List<CoAppInfo> scannedApps = new ArrayList<CoAppInfo>();
}
