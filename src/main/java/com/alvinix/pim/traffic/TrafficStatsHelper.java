package com.alvinix.pim.traffic;

import android.content.Context;

import java.util.List;

/** Keeps the block lists of TrafficStats2 clean when an app goes away. */
public final class TrafficStatsHelper {
	/** Drops the uid from both lists and applies the rest when it was listed. */
	public static void removeUid(Context context, int uid) {
		TrafficPreferenceLookuper prefs = TrafficPreferenceLookuper.getInstance(context);
		List<Integer> wifi = TrafficStats2.getEnabledUids(context);
		List<Integer> gprs = TrafficStats2.getSystemUids(context);
		boolean changed = wifi.remove(Integer.valueOf(uid)) | gprs.remove(Integer.valueOf(uid));
		if (changed) {
			prefs.setWifiUids(TrafficStats2.joinUids(wifi));
			prefs.setGprsUids(TrafficStats2.joinUids(gprs));
			TrafficStats2.applyRules(context);
		}
	}
}
