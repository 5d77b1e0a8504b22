/*
 * Hosts an ApkBackupView under the app-restore title, and inherits BackupBaseAcvivity's
 * close-action receiver. The view is refreshed, added to contentContainer and then started in
 * onCreate, and it is stopped in onDestroy before the base class unregisters its receiver. In
 * debugMode, both back paths go to SoftwareManagerActivity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.ApkBackupView;

import java.util.List;

public class AppRestoreActivity extends BackupBaseAcvivity {
	private ApkBackupView restoreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			Intent intent = new Intent(this, SoftwareManagerActivity.class);
			setBackButtonIntent(intent);
		}

		setTitleRes(R.string.app_restore);

		restoreView = new ApkBackupView(this);
		restoreView.onRefresh();
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		contentContainer.addView(restoreView, layoutParams);
		
		// onStart is called only after the view is attached to contentContainer, so it starts
		// while already part of the layout.
		restoreView.onStart();
	}

	@Override
	protected void onDestroy() {
		// The view is stopped before super.onDestroy, so it shuts down before the inherited
		// receiver is unregistered.
		if (restoreView != null) {
			restoreView.onStop();
		}

		super.onDestroy();
	}

	@Override
	public void onNavigationBarItemClick(View navItem) {

	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onBackPressed() {
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, SoftwareManagerActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
