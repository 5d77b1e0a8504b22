/*
 * Binds AppLockActivity to TaskListenService, keeping the binder and the service object that
 * TaskListenBinder returns so that getService and getBinder can hand them out later.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.TaskListenBinder;
import com.alvinix.pimsecure_lib.service.TaskListenService;

final class TaskListenServiceConnection implements ServiceConnection {
	private TaskListenServiceConnection(final AppLockActivity activity) {
		this.activity = activity;
	}

	TaskListenServiceConnection(final AppLockActivity activity, byte unused) {
		this(activity);
	}

	protected final TaskListenService getService() {
		return this.service;
	}

	protected final IBinder getBinder() {
		return this.binder;
	}

	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder service) {
		AppLog.log("AppLockActivity", "onServiceConnect");
		// Only a component whose short class name ends in TaskListenService is accepted, and its
		// binder is cast to TaskListenBinder, so that service must return one.
		if (name.getShortClassName().endsWith("TaskListenService")) {
			this.binder = service;
			this.service = ((TaskListenBinder) (this.binder)).getService();
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		// A disconnect only clears the activity's serviceBound flag; the stored service and binder
		// stay set.
		this.activity.serviceBound = false;
	}

	private TaskListenService service;
	private IBinder binder;
	final AppLockActivity activity;
}
