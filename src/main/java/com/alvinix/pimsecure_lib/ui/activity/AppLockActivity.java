/*
 * Lets the user lock individual apps and switch app locking on or off. onCreate binds
 * TaskListenService, starting it first if it is not among the running services. It then builds the
 * list adapter, starts a background AppLoadTask, and puts a title-bar checkbox that mirrors the
 * protecting preference. lockApp sends the package name and lock flag to the service over its
 * binder when protection is on and a binder exists. When protection is off or the binder is
 * missing, it writes the change directly through PackageDatabaseHelper, and it then reloads the
 * list. onDestroy unbinds only if serviceBound is set.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alvinix.NavigationItem;
import com.alvinix.PreferenceStore;
import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.TaskListenService;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.ArrayList;
import java.util.List;

public class AppLockActivity extends BaseUIActivity {
	Context context;

	AppListAdapter listAdapter;

	ArrayList<ListItem> apps;

	List<ListItem> filteredApps;

	List<ListItem> visibleApps;

	TaskListenServiceConnection serviceConnection;

	AppInfoManager appInfoManager;

	/**
	 * Set to true by refreshAppList just before the loader thread starts.
	 */
	protected boolean loading = false;

	/**
	 * Holds the result of bindService, so onDestroy calls unbindService only after a bind that
	 * returned true.
	 */
	protected boolean serviceBound = false;

	ProgressDialog loadingDialog;

	private ListView appListView;

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		// lockManager and preferences are declared near the end of the class, but they must be set
		// here, before the lock check, refreshAppList and the checkbox use them.
		lockManager = new PackageDatabaseHelper(context);

		apps = new ArrayList<ListItem>();

		visibleApps = new ArrayList<ListItem>();

		filteredApps = new ArrayList<ListItem>();

		preferences = PreferenceStore.getInstance();

		appInfoManager = new AppInfoManager();

		serviceConnection = new TaskListenServiceConnection(AppLockActivity.this, (byte) 0);
		// Binding happens before the layout is built, and bindTaskService does not return until
		// bindService has returned true.
		bindTaskService();
		if (!preferences.isProtecting()) {
			ToastManager.show(getString(R.string.app_lock_disabled));
		}

		LayoutInflater inflater = getLayoutInflater();
		View content = inflater.inflate(R.layout.app_lock, null);
		listAdapter = new AppListAdapter(this, (byte) 0);
		appListView = (ListView) content.findViewById(R.id.app_list);
		appListView.setAdapter(listAdapter);
		appListView.setOnItemClickListener(itemClickListener);

		refreshAppList();

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			Intent intent = new Intent(this, PrivateSpaceMainActivity.class);
			setBackButtonIntent(intent);
		}

		setTitleRes(R.string.app_lock);

		// The checkbox reflects the preference at creation time, and its listener receives both
		// this activity and the checkbox.
		CheckBoxView cb = new CheckBoxView(context, 0);
		cb.setChecked(preferences.isProtecting());
		cb.setOnClickListener(new AppLockCheckBoxClickListener(this, cb));

		titleBar.setRightView(cb);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;

		contentContainer.addView(content, layoutParams);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	private void bindTaskService() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(
					R.string.connecting_service));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();

		Intent taskService = new Intent(context, TaskListenService.class);

		// A started service keeps running even after this activity unbinds. The start is skipped
		// when the running-services scan already finds the service.
		if (!isTaskServiceRunning()) {
			context.startService(taskService);
		}

		// retries until the bind succeeds
		while (!(serviceBound = bindService(taskService, serviceConnection,
				Context.BIND_NOT_FOREGROUND))) {
			AppLogger.log(
					AppLockActivity.this.getClass().getName(),
					"Binding service");
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private boolean isTaskServiceRunning() {

		// Only the first 30 running services returned are compared with TaskListenService's class
		// name, so a match beyond them is reported as not running.
		int process = 30;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> srevices = manager
				.getRunningServices(process);
		boolean isServiceFound = false;
		for (int i = 0; i < srevices.size(); i++) {
			if (srevices.get(i).service.getClassName()
					.toString()
					.equals(TaskListenService.class.getName())) {
				isServiceFound = true;
				break;
			}
		}

		return isServiceFound;

	}

	/**
	 * Every exception from the service call is caught and printed, so the "off" toast appears only
	 * when setMonitoring returns normally.
	 */
	protected final void disableLock() {
		try {
			serviceConnection.getService().setMonitoring(false);
			Toast.makeText(context, R.string.app_lock_off,
					Toast.LENGTH_SHORT).show();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike disableLock, this checks first for a missing connection or service and then does
	 * nothing; only InterruptedException is caught here.
	 */
	static void enableLock(AppLockActivity activity) {
		try {
			if (activity.serviceConnection != null
					&& activity.serviceConnection.getService() != null) {
				activity.serviceConnection.getService().setMonitoring(true);
				Toast.makeText(activity.context, R.string.app_lock_on,
						Toast.LENGTH_SHORT).show();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public final void lockApp(RunningAppItem item) {
		String packageName = item.packageName2;

		boolean locked = item.locked;

		// The payload is a two-element string array: the package name, and the lock flag as "true"
		// or "false". It is sent as transaction 1 with FLAG_ONEWAY, so transact returns without
		// waiting for the service.
		Parcel inputParcel = Parcel.obtain();
		String[] tmp = new String[2];
		inputParcel.createStringArray();
		tmp[0] = packageName;
		tmp[1] = String.valueOf(locked);
		inputParcel.writeStringArray(tmp);

		// With protection off, the notice goes out as a broadcast and the lock change is stored
		// locally.
		if (!preferences.isProtecting()) {
			this.showToast(context.getResources().getString(
					R.string.app_lock_disabled));
			this.applyLock(packageName, locked);
		} else {
			// When there is no connection object, nothing is sent or stored, and only the list
			// reload below runs.
			if (serviceConnection == null) {

			} else {
				if (serviceConnection.getBinder() == null) {
					this.showToast(context.getResources()
							.getString(R.string.service_unavailable));
					this.applyLock(packageName, locked);
				} else {
					try {
						serviceConnection.getBinder().transact(
								1, inputParcel,
								null, IBinder.FLAG_ONEWAY);
					} catch (RemoteException e) {

						e.printStackTrace();
					}

				}
			}
		}

		// The parcel is recycled on every path, after any transact call has used it.
		inputParcel.recycle();
		refreshAppList();
	}

	/**
	 * Each call starts a new thread running AppLoadTask with this activity.
	 */
	private void refreshAppList() {
		loading = true;
		Thread appLoader = new Thread(new AppLoadTask(this));
		appLoader.start();
	}

	/**
	 * Delivers the message as a broadcast with the show_toast action, carrying the text under the
	 * "msg" extra.
	 */
	private void showToast(String message) {
		Intent intent = new Intent("com.alvinix.pimseucre.show_toast");
		Bundle data = new Bundle();
		data.putString("msg", message);
		intent.putExtras(data);
		context.sendBroadcast(intent);
	}

	private void applyLock(final String packageName, final boolean lock) {
		// true marks the package as protected in the database, and false clears that mark.
		if (lock) {
			lockManager.markProtected(packageName);
		} else {
			lockManager.clearProtected(packageName);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AppLockItemClickListener(
			this);

	protected PackageDatabaseHelper lockManager;

	PreferenceStore preferences;

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View navItem) {
	}

	@Override
	public void onBackPressed() {
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, PrivateSpaceMainActivity.class);
		} else {
			super.onBackPressed();
		}
	}

}
