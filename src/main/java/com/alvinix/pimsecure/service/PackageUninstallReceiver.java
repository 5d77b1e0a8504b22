/*
 * Keeps the protected-package list in step with installs and removals. The package from the
 * broadcast data is looked up in the stored list, and only a listed package is marked removed or
 * installed, then announced by a protected_package_add broadcast carrying its name.
 */
package com.alvinix.pimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alvinix.core.protect.ProtectListDatabase;

import java.util.HashMap;

public class PackageUninstallReceiver extends BroadcastReceiver {
	private ProtectListDatabase protectListStore;

	@Override
	public void onReceive(Context context, Intent intent) {
		final String packageName = intent.getData().getSchemeSpecificPart();
		final String action = intent.getAction();

		protectListStore = new ProtectListDatabase(context);
		HashMap list = new HashMap();
		list.clear();
		Log.i("PackageUninstallReceiver", "fetchProtectList() ");
		// Fills the map from the database; membership is tested by package-name key.
		protectListStore.fetchProtectList(list);
		if (list.containsKey(packageName)) {
			Intent startIntent = new Intent("com.alvinix.pimsecure.protected_package_add");
			Bundle b = new Bundle();
			b.putString("packageName", packageName);
			startIntent.putExtras(b);
			// Any other action is ignored, even for a listed package.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				protectListStore.setPackageRemoved(packageName);
				context.sendBroadcast(startIntent);
			} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				protectListStore.setPackageInstalled(packageName);
				context.sendBroadcast(startIntent);
			}
		}
	}
}
