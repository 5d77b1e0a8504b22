/*
 * Routes taps on the ToolsGridView buttons by comparing the clicked view, by identity, with each
 * button field of the owner. Most buttons open an activity within the app. Privacy opens a private
 * space menu with the owner's prefs, and backup starts an SmsBackupTask. Battery and express
 * launch a separate installed app or, when it is missing, an AppLinkActivity naming its package. A
 * view that matches no button, such as extraButton, which never gets this listener, does nothing.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.alvinix.pim.privatespace.PrivateSpaceMenu;
import com.alvinix.pim.sbackup.SmsBackupTask;
import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.ui.activity.AppLinkActivity;
import com.alvinix.pimsecure_lib.ui.activity.DeviceOptimizerActivity;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.ui.activity.SoftwareManagerActivity;
import com.alvinix.pimsecure_lib.ui.activity.TaskSchedulerActivity;

final class ToolsGridClickListener implements View.OnClickListener {
	final ToolsGridView owner;

	ToolsGridClickListener(ToolsGridView toolsGridView) {
		owner = toolsGridView;
	}

	@Override
	public final void onClick(View view) {
		// A clicked child view may carry its owning button as tag
		View v = null;
		// A tag that is not a View throws ClassCastException, which is swallowed, so the tapped
		// view itself is matched.
		try {
			v = (View)view.getTag();
		} catch (Exception e) {
		}
		
		if (v != null) {
			view = v;
		}
		if (owner.optimizerButton == view) {
			Intent intent = new Intent(owner.context,
					DeviceOptimizerActivity.class);
			owner.context.startActivity(intent);
		} else if (owner.softwareButton == view) {
			Intent intent = new Intent(owner.context,
					SoftwareManagerActivity.class);
			intent.putExtra("from", 2);
			owner.context.startActivity(intent);
			owner.activity.getController();
			StatisticRecorder.getDefaultTime();
		} else if (owner.filterButton == view) {
			Intent intent = new Intent(owner.context,
					FilterActivity.class);
			owner.context.startActivity(intent);
			owner.activity.getController();
			StatisticRecorder.getDefaultTime();
		} else if (owner.privacyButton == view) {
			new PrivateSpaceMenu(owner.context, owner.prefs)
					.openPrivateSpace();
			owner.activity.getController();
			StatisticRecorder.getDefaultTime();
		} else if (owner.schedulerButton == view) {
			Intent intent = new Intent(owner.context, TaskSchedulerActivity.class);
			owner.context.startActivity(intent);
			owner.activity.getController();
			StatisticRecorder.getDefaultTime();
		} else if (owner.backupButton == view) {
			new SmsBackupTask(owner.context).start();
		} else if (owner.batteryButton == view) {
			String packageName = "com.alvinix.batterysaver";
			// Installation is tested with getPackageInfo: NameNotFoundException means the app is
			// not installed, and the user is sent to AppLinkActivity with the package name in the
			// pkg extra.
			PackageInfo packageInfo = null;
			try {
				packageInfo = owner.context.getPackageManager().getPackageInfo(
						packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				packageInfo = null;
			}

			if (packageInfo == null) {
				Intent intent = new Intent(owner.context,
						AppLinkActivity.class);
				intent.putExtra("pkg", packageName);
				owner.context.startActivity(intent);
			} else {
				// An installed app without a launcher intent returns null here, and the tap is
				// ignored. Otherwise, FLAG_ACTIVITY_CLEAR_TOP clears any activities above the
				// launched one if it is already running.
				Intent it = owner.context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (it != null) {
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					owner.context.startActivity(it);
				}
			}
		} else if (owner.expressButton == view) {
			// Same install check and launch path as the battery branch, for a different package.
			String packageName = "com.alvinix.express";
			PackageInfo packageInfo = null;
			try {
				packageInfo = owner.context.getPackageManager().getPackageInfo(
						packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				packageInfo = null;
			}

			if (packageInfo == null) {
				Intent intent = new Intent(owner.context,
						AppLinkActivity.class);
				intent.putExtra("pkg", packageName);
				owner.context.startActivity(intent);
			} else {
				Intent it = owner.context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (it != null) {
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					owner.context.startActivity(it);
				}
			}
		}
	}
}
