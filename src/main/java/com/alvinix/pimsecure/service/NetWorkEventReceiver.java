/*
 * Tracks data traffic. On connectivity changes it tells TrafficManager when the mobile connection
 * comes up or goes down, saving mobile traffic before marking it down; Wi-Fi changes are only
 * logged. Two static helpers keep per-package byte counters in PackageUsageStore.
 * recordTrafficBaseline stores each package's current per-UID receive and send counters as its
 * baseline. accumulateTraffic adds any growth since that baseline to the running totals.
 * accumulateTraffic leaves the baselines unchanged, so each call adds the full growth since the
 * last recordTrafficBaseline.
 */
package com.alvinix.pimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.TrafficStats;
import android.util.Log;

import com.alvinix.core.traffic.PackageUsage;
import com.alvinix.core.traffic.PackageUsageStore;
import com.alvinix.core.traffic.TrafficManager;

import java.util.List;

public class NetWorkEventReceiver extends BroadcastReceiver {

	protected Context context;

	private TrafficManager statsManager;
	
	private String tag = "NetWorkEventReceiver";
	

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			this.statsManager = TrafficManager.getInstance(this.context);
			// Only CONNECTED and DISCONNECTED are acted on; intermediate states such as CONNECTING
			// fall through.
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				if (networkInfo.getState() == State.CONNECTED){
					Log.d(this.tag, "open gprs");					
					this.statsManager.setMobileConnected(true);
				}
				if (networkInfo.getState() == State.DISCONNECTED){
					Log.d(this.tag, "close gprs");
					// Traffic is saved before the flag is cleared, so the save still runs while
					// the connection is marked up.
					this.statsManager.saveMobileTraffic();
					this.statsManager.setMobileConnected(false);
				}
			}

			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				if (networkInfo.getState() == State.CONNECTED){
					Log.d(this.tag, "open wifi");
				}
				if (networkInfo.getState() == State.DISCONNECTED){
					Log.d(this.tag, "close wifi");					
				}
			}
		}

	}

	public static void recordTrafficBaseline(Context context){
		PackageUsageStore repo = PackageUsageStore.getInstance(context);
		PackageManager pm = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept. Packages
		// sharing a UID read the same counters.
		List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		long rx = 0;
		long tx = 0;
		for(ApplicationInfo app : apps){
			String packageName = app.packageName;
			int uid = app.uid;
			rx = TrafficStats.getUidRxBytes(uid);
			tx = TrafficStats.getUidTxBytes(uid);
			String savedData = repo.get(packageName);
			PackageUsage usage;
			// An empty stored string means no record yet, so a fresh entry is created for the
			// package.
			if (savedData.length() == 0){
				usage = new PackageUsage();
				usage.packageName = packageName;
			} else {
				usage = PackageUsage.parse(savedData);
			}

			usage.rxBaseline = rx;
			usage.txBaseline = tx;
			repo.put(packageName, usage.toString());
		}
	}

	public static void accumulateTraffic(Context context) {
		PackageUsageStore repo = PackageUsageStore.getInstance(context);
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		long rx = 0;
		long tx = 0;
		long diff = 0;
		for(ApplicationInfo app : apps){
			String packageName = app.packageName;
			int uid = app.uid;
			rx = TrafficStats.getUidRxBytes(uid);
			tx = TrafficStats.getUidTxBytes(uid);
			String savedData = repo.get(packageName);
			PackageUsage usage;
			if (savedData.length() == 0){
				usage = new PackageUsage();
				usage.packageName = packageName;
			} else {
				usage = PackageUsage.parse(savedData);
			}

			// Only positive growth is added. With baseline 5000 and a current value of 8000,
			// rxTotal grows by 3000; if the counter falls to 2000, for example after a reset or
			// when the platform returns -1, nothing is added.
			diff = rx - usage.rxBaseline;
			if (diff > 0){
				usage.rxTotal += diff;
			}

			diff = tx - usage.txBaseline;
			if (diff > 0){
				usage.txTotal += diff;
			}

			repo.put(packageName, usage.toString());
		}
	}
}
