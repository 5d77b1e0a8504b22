/*
 * Abstract list page that tracks app packages. It keeps a set of selected package keys, fed by
 * item clicks, and reloads when packages are installed or removed. onStart registers one
 * PackageChangeReceiver for both the added and the removed broadcasts. logOut, reached through
 * onStop, unregisters it. cancelListener interrupts the worker thread if that thread is still
 * alive when the dialog it is attached to is cancelled.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.view.View;

import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.HashSet;

public abstract class PackageWatchView extends PinnedHeaderBaseListView implements View.OnClickListener {

	protected PackageDatabaseHelper helper;
	Thread worker;
	private BroadcastReceiver receiver;
	protected HashSet<String> selectedKeys;
	private DialogInterface.OnCancelListener cancelListener = new ThreadCancelListener(this);

	public PackageWatchView(BaseUIActivity activity) {
		super(activity);
		helper = new PackageDatabaseHelper(activity);
		selectedKeys = new HashSet<String>();
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be a RunningAppItem whose selected flag already holds the new
		// state. selectedKeys mirrors it by packageName2, so repeated clicks on the same item add
		// or remove only one entry.
		RunningAppItem item = (RunningAppItem) v.getTag();
		if (item.selected) {
			selectedKeys.add(item.packageName2);
			onSelected();
		} else {
			selectedKeys.remove(item.packageName2);
			onDeselected(item);
		}
	}

	protected void onSelected() {
	}

	protected void onDeselected(RunningAppItem aritem) {
	}

	public final void onStart() {
		super.onStart();
		// The receiver is created once and reused, so a single unregisterReceiver call removes
		// both of its filters.
		if (receiver == null) {
			receiver = new PackageChangeReceiver(this);
		}
		IntentFilter intentfilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		// Package broadcasts carry a package: data URI, so a filter without this scheme would not
		// match them.
		intentfilter.addDataScheme("package");
		IntentFilter intentfilter1 = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
		intentfilter1.addDataScheme("package");
		activity.registerReceiver(receiver, intentfilter);
		activity.registerReceiver(receiver, intentfilter1);
	}

	public final void logOut() {
		super.logOut();
		try {
			// Exceptions are ignored, so a logOut before any onStart, or a second logOut, does not
			// crash.
			activity.unregisterReceiver(receiver);
		} catch (Exception _ex) {
		}
	}
}
