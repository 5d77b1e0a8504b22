/*
 * Forwards scan-service callbacks to the activity's messageHandler as Messages. Code 4 carries a
 * view state in arg1: 2 on start, and 3 on each progress call, with the progress value in arg2.
 * Code 5 carries a found app and its int. A cancelled flag, set by onScanFinished, stops further
 * posts and is what shouldCancel reports. Every method is synchronized on this observer, so the
 * flag is always read and written under one lock.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.os.Message;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceCallbackStub;

final class ActivityScanObserver extends
		VirusScanServiceCallbackStub {

	private boolean cancelled;

	final VirusMainActivity activity;

	ActivityScanObserver(VirusMainActivity virusmainactivity) {
		cancelled = false;
		activity = virusmainactivity;
	}

	@Override
	public final synchronized void onAppFound(CoAppInfo coappinfo,
			int i) {
		if (!cancelled) {
			Message message = activity.messageHandler.obtainMessage();
			message.what = 5;
			message.arg1 = i;
			message.obj = coappinfo;
			activity.messageHandler.sendMessage(message);
		}
	}

	@Override
	public final synchronized void onProgress(int i, int j) {
		if (!cancelled) {
			Message message = activity.messageHandler.obtainMessage();
			message.what = 4;
			message.arg1 = 3;
			message.arg2 = i;
			activity.messageHandler.sendMessage(message);
		}
	}

	@Override
	public final synchronized void onScanFinished() {
		cancelled = true;
	}

	@Override
	public final synchronized void onScanStarted() {
		// onScanStarted does not check the flag, so it posts even after onScanFinished.
		Message message = activity.messageHandler.obtainMessage();
		message.what = 4;
		message.arg1 = 2;
		activity.messageHandler.sendMessage(message);
	}

	@Override
	public final synchronized boolean shouldCancel() {
		return cancelled;
	}
}
