package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.core.activity.HealthCheckActivity;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.BackupView;

import java.util.List;

/**
 * 数据备份主界面
 */
public class BackupMainActivity extends BackupBaseAcvivity {
	private BackupView backupView;
	/**
	 * Static, so the origin outlives this instance: the backup sub-screens reopen this screen
	 * without an origin. It is set from each entry intent that carries "comefrom" (SmsBackupTask)
	 * and is cleared once Back returns to the health check.
	 */
	private static String comeFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An entry intent replaces any earlier origin; a return from a sub-screen keeps it.
		// onBackPressed resets it to null.
		if(getIntent() != null && getIntent().hasExtra("comefrom"))
			comeFrom = getIntent().getStringExtra("comefrom");
		showTitleIcon();
		setTitleRes(R.string.backup_main_title);
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		}
		backupView = new BackupView(this);
		backupView.setReady();

		backupView.onRefresh();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(backupView, params);
	}

	@Override
	public void onNavigationBarItemClick(View view) {

	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (backupView != null)
			backupView.onResume2();
	}

	@Override
	public void onBackPressed(){
		if(ComodoPimApplication.debugMode){
			// Only in debug mode, and only when opened from the health check, does Back reopen
			// HealthCheckActivity, tagged as coming from data backup.
			if(comeFrom != null && comeFrom.equals("health_check")){
				Intent intent = new Intent(BackupMainActivity.this,HealthCheckActivity.class);
				intent.putExtra("comefrom", "data_backup");
				startActivity(intent);
				finish();
				comeFrom = null;
			}
			else{
				super.onBackPressed();
			}
		}
		else{
			super.onBackPressed();
		}
	}
}
