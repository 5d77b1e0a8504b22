/*
 * Keeps a battery change receiver registered, at maximum filter priority, for as long as the
 * service lives. When it is destroyed and the anti-theft send-position setting is on, it sends the
 * battery service start intent again.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.alvinix.PreferenceStore;

public class BatteryService extends Service {

	PreferenceStore settings;
	/**
	 * Starts at -1, a value no battery broadcast has set yet.
	 */
	int lastBatteryStatus = -1;
	private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		settings = PreferenceStore.getInstance();

		IntentFilter filter = new IntentFilter();
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction(android.content.Intent.ACTION_BATTERY_CHANGED);
		BatteryService.this.registerReceiver(batteryReceiver, filter);
	}

	@Override
	public void onDestroy() {

		// The receiver is unregistered before super.onDestroy so it is not left registered to a
		// dead service.
		this.unregisterReceiver(batteryReceiver);
		super.onDestroy();

		Context ctx = ComodoPimApplication.getContext();
		if (settings.isAntitheftSendPosition()) {
			Intent batteryIntent = new Intent(
					"com.alvinix.action.ACTION_BATTERY_SERVICE");
			batteryIntent.setPackage(ctx.getPackageName()); // Android 5+ starts services by explicit intents only
			ctx.startService(batteryIntent);
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
