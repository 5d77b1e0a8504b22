package com.alvinix.pim.traffic;

import android.content.Context;
import android.net.TrafficStats;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.AppDetailItem;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The per-app network block lists of the daily ranking: uids kept off Wi-Fi (an item's enabled
 * flag) and off mobile data (its system flag), kept by TrafficPreferenceLookuper and applied as iptables rules
 * through su. Without root the rules fail, as on any unrooted phone; the lists stay stored.
 */
public final class TrafficStats2 {
	private static final String CHAIN = "pim_traffic";
	/** The root shell; on an unrooted phone there is none. */
	static String suCommand = "su";

	/** Applies the stored lists, e.g. after boot. force also runs when both lists are empty. */
	public static boolean init(Context context, boolean force) {
		if (!force && getEnabledUids(context).isEmpty() && getSystemUids(context).isEmpty()) {
			return true;
		}
		return applyRules(context);
	}

	/** Whether the system counts traffic at all. */
	public static boolean isAvailable(Context context) {
		return TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED;
	}

	/** Uids blocked on Wi-Fi. */
	public static List<Integer> getEnabledUids(Context context) {
		return parseUids(TrafficPreferenceLookuper.getInstance(context).getWifiUids());
	}

	/** Uids blocked on mobile data. */
	public static List<Integer> getSystemUids(Context context) {
		return parseUids(TrafficPreferenceLookuper.getInstance(context).getGprsUids());
	}

	/** Stores the lists from the app rows' flags and applies them in the background. */
	public static void refresh(final Context context, List<ListItem> items) {
		List<Integer> wifi = new ArrayList<Integer>();
		List<Integer> gprs = new ArrayList<Integer>();
		for (ListItem listItem : items) {
			if (!(listItem instanceof AppDetailItem)) {
				continue;
			}
			AppDetailItem item = (AppDetailItem) listItem;
			if (item.count <= 0) {
				continue;
			}
			if (item.enabled && !wifi.contains(item.count)) {
				wifi.add(item.count);
			}
			if (item.system && !gprs.contains(item.count)) {
				gprs.add(item.count);
			}
		}
		TrafficPreferenceLookuper prefs = TrafficPreferenceLookuper.getInstance(context);
		prefs.setWifiUids(joinUids(wifi));
		prefs.setGprsUids(joinUids(gprs));
		new Thread(new Runnable() {
			@Override
			public void run() {
				applyRules(context);
			}
		}).start();
	}

	static List<Integer> parseUids(String value) {
		List<Integer> uids = new ArrayList<Integer>();
		if (value == null) {
			return uids;
		}
		for (String part : value.split(",")) {
			if (part.trim().length() > 0) {
				try {
					uids.add(Integer.valueOf(part.trim()));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return uids;
	}

	static String joinUids(List<Integer> uids) {
		StringBuilder sb = new StringBuilder();
		for (Integer uid : uids) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(uid);
		}
		return sb.toString();
	}

	/** The iptables script for the stored lists: a fresh chain with one REJECT rule per uid and interface. */
	static String buildScript(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("iptables -N ").append(CHAIN).append(" 2>/dev/null\n");
		sb.append("iptables -F ").append(CHAIN).append('\n');
		sb.append("iptables -D OUTPUT -j ").append(CHAIN).append(" 2>/dev/null\n");
		sb.append("iptables -I OUTPUT -j ").append(CHAIN).append('\n');
		for (Integer uid : getEnabledUids(context)) {
			sb.append("iptables -A ").append(CHAIN).append(" -o wlan+ -m owner --uid-owner ").append(uid).append(" -j REJECT\n");
		}
		for (Integer uid : getSystemUids(context)) {
			sb.append("iptables -A ").append(CHAIN).append(" -o rmnet+ -m owner --uid-owner ").append(uid).append(" -j REJECT\n");
			sb.append("iptables -A ").append(CHAIN).append(" -o ppp+ -m owner --uid-owner ").append(uid).append(" -j REJECT\n");
		}
		sb.append("exit\n");
		return sb.toString();
	}

	/** Runs the script as root; false when su is missing or refuses. */
	static boolean applyRules(Context context) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(suCommand);
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(buildScript(context));
			os.flush();
			os.close();
			return process.waitFor() == 0;
		} catch (Exception e) {
			AppLog.AppLogger.error("TrafficStats2", "cannot apply traffic rules: " + e.getMessage(), e);
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
}
