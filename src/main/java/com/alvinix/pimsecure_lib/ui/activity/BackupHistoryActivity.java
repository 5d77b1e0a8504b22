/*
 * Shows backup history in an ApkSelectView, with the logger chosen by an intent extra: an Integer
 * 0 selects AppBackupLogger, and any other value selects DataBackupLogger. The view is refreshed
 * in onCreate, started on every onResume and logged out on every onPause, so those two calls pair
 * up over each visible period. In debugMode, back goes to BackupMainActivity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pim.sbackup.history.AppBackupLogger;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.DataBackupLogger;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.ApkSelectView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.List;

public class BackupHistoryActivity extends BackupBaseAcvivity {
	private BaseUIActivity activity;

	private BackupLogger historyProvider;

	private ApkSelectView historyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			Intent intent = new Intent(this, BackupMainActivity.class);
			setBackButtonIntent(intent);
		}

		setTitleRes(R.string.backup_history);

		// The launching intent must carry extras that include the history key, because equals is
		// called on the value directly, so a missing bundle or key throws NullPointerException.
		Bundle bundle = getIntent().getExtras();
		Object obj = bundle
				.get("com.alvinix.pimscure.backup_history_bundle");
		// equals(0) compares against a boxed Integer, so only an Integer 0 selects app history; a
		// Long 0, the string "0" or 1 all fall through to data history.
		if (obj.equals(0)) {
			historyProvider = new AppBackupLogger(this);
		} else {
			historyProvider = new DataBackupLogger(this);
		}

		historyView = new ApkSelectView(activity, historyProvider);
		historyView.onRefresh();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		contentContainer.addView(historyView, layoutParams);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with onStart in onResume, so every resume after a pause restarts the view it
		// logged out.
		historyView.logOut();
	}

	@Override
	protected void onResume() {
		super.onResume();

		historyView.onStart();
	}

	@Override
	public final View getCurrentView() {
		return null;
	}
	
	@Override
	public void onNavigationBarItemClick(View navItem) {
		
	}
	
	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onBackPressed() {
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, BackupMainActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
