/*
 * Hosts a BackupPickerView in backup or restore mode, chosen by an intent extra, with the matching
 * title. The picker refreshes when the activity restarts after being stopped, so coming back from
 * another screen shows current data. In debug mode both the title-bar back button and the Back key
 * lead to BackupMainActivity instead of the previous screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.BackupPickerView;

import java.util.List;

/**
 * 隐私数据备份与恢复页面
 */
public class DataBackupRestoreActivity extends BackupBaseAcvivity {
	private BackupPickerView backupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A type of 0, also used when the extra is missing, means restore. Any other value means
		// backup, and the same value sets the picker's mode.
		int bundleType = getIntent().getIntExtra(
				"com.alvinix.pimscure.backup_data_bundle_type", 0);
		if (bundleType != 0) {
			setTitleRes(R.string.backup_data_title);
		} else {
			setTitleRes(R.string.restore_data_title);
		}

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, BackupMainActivity.class));
		}

		backupView = new BackupPickerView(this);
		// The same extra drives the title and the picker, so the two always agree.
		backupView.setMode(bundleType);
		backupView.onRefresh();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(backupView, params);
	}

	@Override
	protected void onRestart() {
		// Reloads before super.onRestart, so the view is current by the time onStart and onResume
		// run.
		if (backupView != null)
			backupView.refresh();
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {

	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onBackPressed() {
		if (ComodoPimApplication.debugMode) {
			// Mirrors the back-button intent set in onCreate.
			startActivityAndFinish(this, BackupMainActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
