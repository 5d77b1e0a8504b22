package com.alvinix.pimsecure_lib.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.alvinix.pimsecure_lib.global.AppLog;

/**
 * Keeps an SmsReceiver registered at run time with the highest priority, so that the SMS firewall
 * sees incoming messages before other apps. While it runs, SmsServiceLuncherReceiver (the
 * manifest's receiver) leaves the messages to it and only makes sure the service is started.
 */
public class SmsReceiverService extends Service {
	/** True from onCreate to onDestroy. */
	public static boolean running = false;

	private SmsReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.AppLogger.debug("SmsReceiverService", "onCreate()");
		receiver = new SmsReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
		registerReceiver(receiver, filter);
		running = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		AppLog.AppLogger.debug("SmsReceiverService", "onDestroy()");
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
