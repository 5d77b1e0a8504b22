/*
 * Shows an AppBackupPage for installing software and listens for package add and remove broadcasts
 * while the activity exists. The page is refreshed, attached to contentContainer and then
 * reloaded, and the receiver is registered last in onCreate and unregistered in onDestroy. In
 * debug mode back navigation leads to SoftwareManagerActivity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.AppBackupPage;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.List;

public class SoftwareManagerInstallActivity extends BaseUIActivity {
	
	AppBackupPage installView;
	private String tag = "SoftwareManagerInstallActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		installView = new AppBackupPage(this);
		// onRefresh runs before the view is attached; reload runs once it is in
		// contentContainer.
		installView.onRefresh();
		// Outside debug mode the ordinary back button is used. In debug mode the title back button
		// opens SoftwareManagerActivity.
		if(!ComodoPimApplication.debugMode){
			setBackButton();
		}else{
			setBackButtonIntent(new Intent(this, SoftwareManagerActivity.class));
		}		
		setTitleRes(R.string.software_install);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		contentContainer.addView(installView, lp);

		installView.reload();
		
		// The package data scheme is needed because both broadcasts carry a package: URI. Without
		// it the filter matches neither.
		IntentFilter intent = new IntentFilter();
		intent.addAction("android.intent.action.PACKAGE_ADDED");
		intent.addAction("android.intent.action.PACKAGE_REMOVED");
		intent.addDataScheme("package");
		// Registration happens only at the end of onCreate, after the page has been attached and
		// reloaded.
		registerReceiver(packageReceiver, intent);
	}
	
	/**
	 * Created at field initialisation with this activity, so the same receiver object is both
	 * registered and unregistered.
	 */
	private BroadcastReceiver packageReceiver = new InstallPackageReceiver(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unlike the dialog activity, this call is not wrapped, so it relies on onCreate having
		// completed the registration.
		unregisterReceiver(packageReceiver);
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View v) {
	}

	@Override
	public final View getCurrentView() {
		return null;
	}
	@Override
	public void onBackPressed() {
		// In debug mode back opens SoftwareManagerActivity and finishes this activity. Otherwise
		// the default back behaviour applies.
		if(ComodoPimApplication.debugMode){
			startActivityAndFinish(this,SoftwareManagerActivity.class);
		}else{
			super.onBackPressed();
		}
		
	}
	

}
