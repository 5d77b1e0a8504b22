/*
 * Turns privacy events that arrive as start intents into ListItem records and passes them to a
 * selection listener. Static helpers cover the rest of the decision path: they match the event's
 * pid to a running app, read a stored policy and build the prompt text. They also wake a thread
 * that waits on the application's shared filter object, save the choice and broadcast a view
 * refresh. The code and label lookup tables are static and built lazily in onStart, so levelOf and
 * buildMessage depend on onStart having run once in the process.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Handler;
import android.os.IBinder;

import com.alvinix.pim.privacyadvisor.ItemActionListener;
import com.alvinix.pim.privacyadvisor.ItemSelectListener;
import com.alvinix.pim.privacyadvisor.ListItem;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PrivacyRecordDatabase;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.CountdownDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivacyAdvisorService extends Service {
	CountdownDialog dialogHelper;
	Thread worker;
	Context appContext;
	ArrayList<ListItem> pendingEvents = new ArrayList<ListItem>(2);

	Handler mainHandler = new Handler();
	Object lock = new Object();
	/**
	 * These listeners and the task get the service in field initializers, before onStart, so
	 * appContext is still null until onStart assigns it.
	 */
	private ItemSelectListener eventSink = new PrivacyAdvisorListener(this);
	ItemActionListener eventCallback = new PrivacyAdvisorResultListener(this);
	Runnable refreshTask = new PrivacyPopupQueueTask(this);
	/**
	 * Static, so it is loaded once per process and shared by every instance of the service.
	 */
	static List<String> packageNames;

	/**
	 * Maps the opType values carried by intents to the order code stored on each event; labelMap
	 * maps that order code to display text for buildMessage.
	 */
	private static HashMap<Integer, Integer> levelMap;
	private static HashMap<Integer, String> labelMap;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		appContext = this;

		if (levelMap == null) {
			levelMap = new HashMap<Integer, Integer>();
			levelMap.put(1566284804, 10);
			levelMap.put(2082621409, 11);
			levelMap.put(751730581, 11);
			levelMap.put(1116319175, 12);
			levelMap.put(1116216209, 12);
			levelMap.put(648857701, 12);
			levelMap.put(379926037, 13);
			levelMap.put(1651934483, 14);
			levelMap.put(2063519716, 14);
			levelMap.put(2065830409, 14);
			levelMap.put(544512724, 14);
			levelMap.put(2052006511, 14);
			levelMap.put(1510015395, 15);
			levelMap.put(243695207, 15);
			levelMap.put(92455052, 15);
			levelMap.put(475736465, 15);
			levelMap.put(1261078472, 15);

			levelMap.put(1932845289, 21);
			levelMap.put(1935229227, 21);
			levelMap.put(1089952485, 21);
			levelMap.put(1544959776, 21);
			levelMap.put(1547343714, 21);
			levelMap.put(1029432516, 22);
			levelMap.put(538352698, 22);
			levelMap.put(993393873, 22);
		}
		if (labelMap == null) {
			labelMap = PimUtils.getResourceNameMap(appContext);
		}
		if (packageNames == null) {
			packageNames = PimUtils.getExcludedPackages();
		}

		// Missing extras read as 0, and a dataType of 0 or below does nothing.
		int pid = 0, uid = 0, event = 0, dataType = 0;
		// A null intent makes getIntExtra throw, and the catch below absorbs it.
		try {
			dataType = intent.getIntExtra("dataType", 0);
			if (dataType > 0) {
				if (dataType == 1) {
					pid = intent.getIntExtra("pid", 0);
					uid = intent.getIntExtra("uid", 0);
					event = intent.getIntExtra("opType", 0);
					ListItem rawEvent = new ListItem();
					// The pid goes into code and the uid into level; resolveProcessInfo later
					// matches code against running process ids.
					rawEvent.code = pid;
					rawEvent.level = uid;
					// An opType absent from levelMap yields order 0, which makes lookupPolicy skip
					// the database and use its default.
					rawEvent.order = levelOf(event);
					rawEvent.selected = true;
					eventSink.onItemSelected(rawEvent);
				} else if (dataType == 2) {
					Integer.reverse(intent.getIntExtra("pid", 0));
					Integer.reverse(intent.getIntExtra("uid", 0));
					Integer.reverse(intent.getIntExtra("opType", 0));
					Integer.reverse(intent.getIntExtra("res", 0));
				} else if (dataType == 3) {
					Integer.reverse(intent.getIntExtra("callerPid", 0));
					Integer.reverse(intent.getIntExtra("suPid", 0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	// The screens store 1 = Allow, 2 = Ask, 3 = Deny; the callers take 1 = deny, 2 = allow, 3 = ask
	// and 0 (nothing stored) by their own rule.
	static int lookupPolicy(PrivacyAdvisorService service, ListItem rawEvent) {
		String packageName = rawEvent.name;
		int order = rawEvent.order;
		// Example: a stored 3 returns 1 and a stored 2 returns 3. With no package name or with
		// order 0 the database is skipped and the default 3 maps to 1, while any other value, such
		// as 0, passes through unchanged.
		int level = packageName != null && order != 0 ? PimUtils.getDbValue(
				service.appContext, packageName, order) : 3;
		return level == 1 ? 2 : level == 3 ? 1 : level == 2 ? 3 : level;
	}

	// Fills in package name, label and system flag of the process with the event's pid
	static void resolveProcessInfo(PrivacyAdvisorService service,
			ListItem rawEvent) {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) service.appContext
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		PackageManager packageManager = service.appContext.getPackageManager();
		// Without a process list the pid itself becomes the description and no package name is
		// set, so lookupPolicy falls back to its default.
		if (processes == null) {
			rawEvent.description = String.valueOf(rawEvent.code);
			return;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			try {
				if (info.pid == rawEvent.code) {
					String processName = info.processName;
					// A process name such as com.example:remote is cut to com.example so the
					// package manager can look it up; because indexOf must be above 0, a name
					// starting with a colon stays whole.
					if (processName != null && processName.indexOf(":") > 0) {
						processName = processName.substring(0,
								processName.indexOf(":"));
					}
					ApplicationInfo appInfo = packageManager.getApplicationInfo(
							processName, PackageManager.GET_META_DATA);
					rawEvent.name = appInfo.packageName;
					CharSequence label = packageManager
							.getApplicationLabel(appInfo);
					if (label != null) {
						rawEvent.description = label.toString();
					} else {
						rawEvent.description = info.processName;
					}
					rawEvent.isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
					// Returns on the first matching pid; if none matches, the event keeps whatever
					// name and description it had.
					return;
				}
			} catch (Exception e) {
				// A lookup failure for the matching process, such as a name that is not an
				// installed package, leaves the pid as description, and the loop goes on through
				// the remaining processes.
				rawEvent.description = String.valueOf(rawEvent.code);
			}
		}
	}

	final String buildMessage(ListItem rawEvent) {
		String details = null;
		try {
			// If labelMap is still null, the exception is caught and details stays null when it is
			// formatted into the message.
			details = rawEvent.description + " " + labelMap.get(rawEvent.order);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appContext.getString(R.string.privacyAccessMessage, details);
	}

	private static int levelOf(int code) {
		int level = 0;
		try {
			// Unboxing a missing key throws, and the catch turns that into the default 0.
			level = levelMap.get(code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return level;
	}

	static void notifyDecision(ListItem rawEvent) {
		try {
			// The flag is written before notify so the woken thread reads this decision. notify
			// needs the monitor, hence the synchronized block, and it wakes only one waiting
			// thread.
			ComodoPimApplication.operationAllowed = rawEvent.selected;
			synchronized (ComodoPimApplication.privacyFilter) {
				ComodoPimApplication.privacyFilter.notify();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void saveDecision(Context context, boolean save, ListItem rawEvent,
			int decision) {
		if (save) {
			String packageName = rawEvent.name;
			int order = rawEvent.order;
			boolean isSystemApp = rawEvent.isSystemApp;
			try {
				PrivacyRecordDatabase db = new PrivacyRecordDatabase(context);
				db.open();
				// decision 2 (allow) is stored as the screens' 1 = Allow, 1 (block) as 3 = Deny
				db.saveRecord(packageName, order, decision == 2 ? 1 : 3, isSystemApp);
				db.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	static void broadcastUpdate(Context context, boolean update) {
		if (update) {
			context.sendBroadcast(new Intent(
					"com.alvinix.privacyadvisor.ACTION_UPDATE_VIEW"));
		}
	}
}
