package com.alvinix.pim.scan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Goes through the running processes of other applications, kills each one
 * and reports the progress to a handler.
 */
public final class AppScanner implements Runnable {

	private static String TAG = "AppScanner";

	private Context context;
	private static final byte[] lock = new byte[0];

	/**
	 * This only sets the flag. The worker honours it at its next wait check, not immediately.
	 */
	public final void pause() {
		this.paused = true;
	}

	/**
	 * notify needs this object's monitor, hence synchronized. It wakes both the pause wait and the
	 * wait after each reported app.
	 */
	public final synchronized void resume() {
		this.paused = false;
		notify();
	}

	/**
	 * The loop checks the flag only between apps. A worker blocked in the per-app wait is
	 * woken by this call.
	 */
	public final void stop() {
		this.running = false;
		synchronized (this) {
			notify();
		}
	}

	/**
	 * Receives the scan progress messages.
	 */
	private Handler handler;

	private boolean paused = false;

	/**
	 * If we're in a scan process
	 */
	private boolean running = false;
	private boolean finished = false;

	private String name;

	private Thread thread;

	public AppScanner(Context context, String name) {
		this.context = context;
		this.name = name;
		// The thread is created here but not started.
		this.thread = new Thread(this, this.name);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			paused = false;
			finished = false;
			running = true;
			AppInfoManager appInfoManager = new AppInfoManager();
			ArrayList<ListItem> topAppItems = new ArrayList<ListItem>();
			ArrayList<ListItem> residentAppItems = new ArrayList<ListItem>();
			List<ListItem> otherAppItems = new ArrayList<ListItem>();
			// the same set is passed for both package arguments
			HashSet<String> packages = new HashSet<String>();
			// Both package arguments receive the same set.
			appInfoManager.getRunningProcess(residentAppItems, otherAppItems,
					topAppItems, packages, packages);
			int otherAppItemSize = otherAppItems.size();

			Bundle bundleScanCount = new Bundle();
			bundleScanCount.putInt("scan_count", otherAppItemSize);
			Message messageScanCount = new Message();
			// 769 carries the total count, 770 carries each app's data, and 768 is sent once the
			// loop finishes while still running.
			messageScanCount.what = 769;
			messageScanCount.setData(bundleScanCount);
			handler.sendMessage(messageScanCount);

			String currentPackeName = context.getPackageName();
			/*
			 * Reports and kills each app other than this one; stops early once
			 * stop() has been called.
			 */
			for (int i = 0; running && i < otherAppItemSize; i++) {

				RunningAppItem appItemtemp = (RunningAppItem) otherAppItems
						.get(i);

				if (appItemtemp.packageName2.equals(currentPackeName)) {
					continue;
				}

				/*
				 * wait while paused
				 */
				try {
					if (running) {
						synchronized (this) {
							while (paused)
								this.wait();
						}
					} else {
						// Returning here skips the final 768 message.
						return;
					}
				} catch (InterruptedException ie) {
					AppLog.error(TAG, ie.toString(), ie);
				}

				appInfoManager.killProcess(appItemtemp.packageName2);
				Bundle bundle = new Bundle();
				bundle.putString("appname", appItemtemp.appName);
				bundle.putString("packageName", appItemtemp.packageName2);
				// The index counts skipped entries too, so when this app's own package is skipped
				// the numbers jump by one.
				bundle.putInt("scan_current", i + 1);
				bundle.putFloat("mem_size", appItemtemp.cpuPercent);
				Message message = new Message();
				message.what = 770;
				message.setData(bundle);

				/*
				 * wait for a notify after each reported app
				 */
				synchronized (this) {
					// Every reported app blocks until the handler, resume() or stop() calls notify. The
					// report is sent while this monitor is held, so that notify cannot come before
					// the wait begins.
					handler.sendMessage(message);
					this.wait();
				}

			}
			if (running) {
				try {
					synchronized (this) {
						while (paused)
							this.wait();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message2 = new Message();
				message2.what = 768;
				handler.sendMessage(message2);
			}
			running = false;
		} catch (Exception e) {
			AppLog.error(TAG, e.toString());

		}
		finished = true;
	}
}
