/*
 * Runs the app lock. onCreate registers one receiver for password and package-lock broadcasts,
 * loads the package database and starts a listen thread. monitorLoop reloads the locked-package
 * map and the top task each time it wakes and starts a TaskMonitor thread when monitoring is on.
 * setMonitoring changes the flag and wakes the loop. checkTopTaskLocked and isPackageUnlocked read
 * entry priorities from the map, which the threads share under the static monitorLock. Removing
 * the task schedules a restart through an alarm.
 */
package com.alvinix.pimsecure_lib.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.NameKey;
import com.alvinix.pimsecure_lib.ui.activity.ConfirmPassWordActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListenService extends Service {
	ActivityManager activityManager;
	private PackageDatabaseHelper lockManager;
	Intent passwordIntent;
	PreferenceStore settings;
	private String titleText;
	String summaryText;
	boolean stopped = false;
	/**
	 * Volatile, so reads on other threads see the latest value.
	 */
	volatile boolean monitoring = true;
	volatile boolean bypassOnce = false;
	ActivityManager.RunningTaskInfo lastTask = null;
	ActivityManager.RunningTaskInfo currentTask = null;
	// package locks
	HashMap<String, NameKey> lockedPackages = null;
	/**
	 * Static, so every instance and helper locks the same object around lockedPackages.
	 */
	private static final byte[] monitorLock = {};
	private PasswordReceiver lockReceiver = null;

	/**
	 * Must be synchronized to call notify; it wakes the waiting monitorLoop, which then reloads
	 * its state and checks the new flag.
	 */
	public final synchronized void setMonitoring(boolean set) throws InterruptedException {
		this.monitoring = set;
		notify();
	}

	public final boolean handleLockCommand(Parcel packageNames) {
		String[] holder = new String[2];
		// The parcel must hold a two-element string array: the package name, then "true" to lock
		// or any other text to unlock.
		packageNames.readStringArray(holder);
		String name = holder[0];
		String locked = holder[1];
		if (locked.equals(String.valueOf(true))) {
			// putLockedApp needs lockedPackages already created by refreshLockedApps; the database
			// is updated as well, so the next refresh keeps the change.
			putLockedApp(new NameKey(name));
			lockManager.markProtected(name);
		} else {
			NameKey toRemove = new NameKey(name);
			synchronized (monitorLock) {
				lockedPackages.remove(toRemove.name);
			}
			lockManager.clearProtected(name);
		}
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new TaskListenBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		lockReceiver = new PasswordReceiver(this);
		IntentFilter inputPass = new IntentFilter("com.alvinix.appLock.PASSWORD");
		registerReceiver(lockReceiver, inputPass);

		IntentFilter packageLock = new IntentFilter(
				"com.alvinix.pimsecure_lib.protected_package_add");
		registerReceiver(lockReceiver, packageLock);

		settings = PreferenceStore.getInstance();
		lockManager = new PackageDatabaseHelper(this);
		Thread listenThread = new Thread(new TaskListenTask(this));
		listenThread.start();
	}

	/**
	 * Sends action 13 back to this service when the app lock password has
	 * been set up.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(lockReceiver);

		try {
			if (settings.isApplockPwdInited()) {
				Intent callService = new Intent(this, TaskListenService.class);
				callService.putExtra("action", 13);
				startService(callService);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);
		titleText = getString(R.string.taskListenTitle);
		summaryText = getString(R.string.taskListenSummary);
		return result;
	}

	@TargetApi(19)
	@Override
	public void onTaskRemoved(Intent rootIntent) {

		Intent restartService = new Intent(getApplicationContext(),
				this.getClass());
		restartService.setPackage(getPackageName());
		PendingIntent restartServicePI = PendingIntent.getService(
				getApplicationContext(), 1, restartService,
				PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager) getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		// A trigger time 100 ms after boot is already past, so the alarm fires at once;
		// FLAG_ONE_SHOT lets the pending intent be used a single time.
		alarmService.set(AlarmManager.ELAPSED_REALTIME, 100, restartServicePI);
		super.onTaskRemoved(rootIntent);

	}

	/**
	 * Refreshes the locked apps and the top task, and keeps a monitor thread
	 * running while monitoring is enabled.
	 */
	public final synchronized void monitorLoop() throws InterruptedException {
		final ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Created here but started only once monitoring is on.
		Thread monitor = new Thread(new TaskMonitor(this, manager));
		// The loop never exits normally; only an interrupt during wait ends it, through
		// InterruptedException.
		while (true) {
			// Each wake reloads the map from the database and replaces any entry priorities
			// changed since the last load.
			refreshLockedApps();
			List<RunningTaskInfo> tasks = manager.getRunningTasks(1);
			if (!tasks.isEmpty())
				currentTask = tasks.get(0);
			if (!monitoring) {
				wait();
			} else {
				// A new monitor thread replaces the old one only after it has ended, so at most
				// one runs from this loop.
				if (!monitor.isAlive()) {
					monitor = new Thread(new TaskMonitor(this, manager));
					monitor.start();
				}
				wait();
			}
		}
	}

	private boolean putLockedApp(NameKey holder) {
		synchronized (monitorLock) {
			lockedPackages.put(holder.name, holder);
		}
		return true;
	}

	protected final boolean refreshLockedApps() {
		synchronized (monitorLock) {
			if (lockedPackages == null) {
				lockedPackages = new HashMap<String, NameKey>();
			}
			lockedPackages.clear();

			lockManager.fillProtectedPackages(lockedPackages);
		}
		return true;
	}

	protected final boolean checkTopTaskLocked(RunningTaskInfo task) {
		String topPack = task.topActivity.getPackageName();
		boolean result = false;
		NameKey pack;
		synchronized (monitorLock) {
			pack = lockedPackages.get(topPack);
		}
		// Only priority 4 returns true; priority 2 is changed to 1 and still returns false, and
		// packages absent from the map return false.
		if (pack != null && pack.priority == 4) {
			result = true;
		}
		if (pack != null && pack.priority == 2) {
			pack.priority = 1;
		}
		return result;
	}

	protected final void showToast(int strId) {
		Intent toastIntent = new Intent("com.alvinix.pimseucre.show_toast");
		Bundle extra = new Bundle();
		extra.putString("msg", getResources().getString(strId));
		toastIntent.putExtras(extra);
		sendBroadcast(toastIntent);
	}

	static Map<String, NameKey> getLockedPackages(TaskListenService service) {
		// Returns the live map, not a copy, so callers must hold monitorLock while they use it.
		return service.lockedPackages;
	}

	static Intent buildPasswordIntent(TaskListenService service,
			String packageName, String className, String nextStep) {
		// One intent is reused: each call overwrites its extras, so an intent returned earlier
		// changes too.
		if (service.passwordIntent == null) {
			service.passwordIntent = new Intent();
		}
		service.passwordIntent.setClass(service.getApplicationContext(),
				ConfirmPassWordActivity.class);
		service.passwordIntent.putExtra("type", "AppLock");
		service.passwordIntent.putExtra("packageName", packageName);
		service.passwordIntent.putExtra("className", className);
		service.passwordIntent.putExtra("nextStep", nextStep);
		service.passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return service.passwordIntent;
	}

	static boolean isPackageUnlocked(TaskListenService service,
			String packageName) {
		NameKey pack;
		synchronized (monitorLock) {
			pack = service.lockedPackages.get(packageName);
		}
		// True only for a package in the map with priority 1.
		return pack != null && pack.priority == 1;
	}
}
