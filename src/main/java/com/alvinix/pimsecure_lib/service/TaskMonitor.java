/*
 * Runs the polling loop of TaskListenService, sharing state through fields of the service:
 * activityManager, lastTask, currentTask, monitoring and bypassOnce. Every 500 ms it reads the top
 * running task. When the foreground package changes and the old one was unlocked, it starts a
 * TaskTimeoutTask for that package. When the top task is locked and is not already the password
 * screen, it launches the password activity. When monitoring turns false it records the stop time.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.NameKey;
import com.alvinix.pimsecure_lib.ui.activity.ConfirmPassWordActivity;

/**
 * Polls the foreground task and asks for the password when a locked app comes to the front.
 */
final class TaskMonitor implements Runnable {

	final TaskListenService service;

	private String packageName;

	private final String separator = " ";
	private final String dataPrefix = "dat=package:";

	TaskMonitor(TaskListenService taskListenService,
			ActivityManager am) {
		this.service = taskListenService;
		packageName = service.getApplication().getPackageName();
		// The ActivityManager is stored on the service, so PasswordReceiver and this loop share
		// the same instance.
		service.activityManager = am;
	}

	@Override
	public final void run() {
		if (service.stopped) {
			service.showToast(R.string.monitor_start_message);
		}

		// Read once before the loop; after that the loop only ends when other code sets
		// service.monitoring to false.
		service.monitoring = service.settings.isProtecting();
		service.bypassOnce = service.settings.getBypassOnce();

		while (service.monitoring) {
			try {
				if (service.activityManager != null && (service.activityManager)
						.getRunningTasks(1) != null
						&& !(service.activityManager).getRunningTasks(1).isEmpty()) {
					service.lastTask = (service.activityManager)
							.getRunningTasks(
							1).get(0);
					ComponentName newComponent = service.lastTask.topActivity;
					String newPkgName = newComponent.getPackageName();
					String newClassName = newComponent.getClassName();
					boolean isPasswordActivity = newClassName
							.equals(ConfirmPassWordActivity.class.getName());

					// On the first poll there is no previous task, so it is seeded with the
					// current one and no package change is seen.
					if (service.currentTask == null)
						service.currentTask = service.lastTask;
					ComponentName oldComponent = service.currentTask.topActivity;
					String oldClassName = oldComponent.getClassName();
					String oldPkgName = oldComponent.getPackageName();

					if (!oldComponent.getPackageName().equals(
							newComponent.getPackageName())) {
						AppLogger.info("TaskListenService",
								"newClassName = " + newClassName
										+ ", newRti.id = "
										+ service.lastTask.id);
						AppLogger.info("TaskListenService",
								"oldClassName = " + oldClassName
										+ ", oldRti.id = "
										+ service.currentTask.id);

						// Only an unlocked package that has just left the foreground gets a
						// timeout task, which runs on its own thread.
						if (TaskListenService.isPackageUnlocked(service,
								oldComponent.getPackageName())) {
							AppLogger.info("TaskListenService",
									"Try to Time outing for "
											+ oldComponent
													.getPackageName());
							new Thread(new TaskTimeoutTask(service, new NameKey(oldPkgName))).start();
						}

						service.currentTask = service.lastTask;
					}


					// The password screen itself is excluded so it does not relaunch itself while
					// it is on top.
					if (!isPasswordActivity && service.checkTopTaskLocked(service.lastTask)) {
						String reason = service.summaryText;
						AppLogger.info("TaskListenService",
								"start pwd activity.");
						service.startActivity(TaskListenService.buildPasswordIntent(
								service, newPkgName, newClassName, reason));
					}
				}
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				// An interrupt only skips the sleep; the loop then checks monitoring again rather
				// than exiting.
				continue;
			}
		}
		service.settings.recordAppLockStopTime();
	}

}
