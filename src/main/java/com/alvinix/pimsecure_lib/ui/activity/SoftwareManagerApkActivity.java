/*
 * Hosts an AppListView in the base activity's content area, with an action icon on the right of
 * the title bar. In debug mode both the title back button and the hardware back key lead to
 * SoftwareManagerActivity instead of the normal back behaviour. The list view's logOut is called
 * before the activity is torn down.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.AppListView;

import java.util.List;

public class SoftwareManagerApkActivity extends BackupBaseAcvivity {

	AppListView appView;
	private String tag = "SoftwareManagerApkActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onRefresh must run before the view is added to the layout. startLoading runs last, once the
		// view is attached.
		appView = new AppListView(this);
		appView.onRefresh();
		setTitleRes(R.string.apk_manager);
		// Outside debug mode the ordinary back button is used. In debug mode it carries an
		// explicit intent to SoftwareManagerActivity.
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, SoftwareManagerActivity.class));
		}
		ImageView right = new ImageView(this);
		right.setImageResource(R.drawable.ic_apk_action);
		
		// The listener gets the icon itself as well as the activity.
		right.setOnClickListener(new ApkImageClickListener(this,right));
		titleBar.setRightView(right);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		contentContainer.addView(appView, lp);

		appView.startLoading();
	}

	@Override
	protected void onDestroy() {
		// The null check covers an onCreate that stopped before appView was assigned. logOut runs
		// before super.onDestroy.
		if (appView != null)
			appView.logOut();
		super.onDestroy();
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
		// Mirrors the title-bar setup: in debug mode back opens SoftwareManagerActivity and
		// finishes this activity.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, SoftwareManagerActivity.class);
		} else {
			super.onBackPressed();
		}

	}
}
