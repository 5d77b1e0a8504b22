/*
 * Shared home-screen state kept in static fields behind a lazily created instance. The first
 * getInstance call inflates the main_home layout into scrollView and creates the StatisticRecorder
 * and PreferenceStore; every call replaces appContext with the given activity. initButtons reads
 * scrollView and so needs getInstance first; it binds the feature buttons to one shared click
 * listener and swaps a fresh MoreOptionsView into the more container. The static helpers then act
 * on that container and scroll view, or launch another package through appContext.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.AppLinkActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

public final class MainHomePage {

	/**
	 * Null until the first getInstance call.
	 */
	protected static PreferenceStore settings;
	public static com.alvinix.pim.update.UpdateManager session;

	/**
	 * Created once; later getInstance calls reuse it and the already inflated scrollView.
	 */
	private static MainHomePage instance = null;
	/**
	 * Kept across initButtons calls so the previous homeContent can be removed from it first.
	 */
	private static LinearLayout contentContainer = null;

	public static boolean loaded = false;
	/**
	 * Overwritten by every getInstance call, so openPackage and initButtons use the most recent
	 * activity.
	 */
	public static Context appContext;
	public static View homeView = null;

	public static ScrollView scrollView = null;

	public static MainHomeItemButton cleanButton;
	public static com.alvinix.pimsecure_lib.uilib.view.BaseDialog dialog;
	public static MoreOptionsView homeContent;

	/**
	 * Created with the first activity passed to getInstance; null before that.
	 */
	private static StatisticRecorder passwordChecker;

	public static StatisticRecorder getPasswordChecker() {
		return passwordChecker;
	}

	private MainHomePage(Activity activity) {
		appContext = activity;
	}

	public static MainHomePage getInstance(Activity activity) {
		// Assigned before the null check, so a later activity becomes the context even though the
		// layout is not inflated again for it.
		appContext = activity;
		if (instance == null) {
			instance = new MainHomePage(activity);
			// Inflated with no parent, so the caller has to attach scrollView to a layout itself.
			scrollView = (ScrollView) activity.getLayoutInflater().inflate(
					R.layout.main_home,
					null, false);
			passwordChecker = new StatisticRecorder(activity);
			settings = PreferenceStore.getInstance();
		}
		return instance;
	}

	static MainHomeItemButton scanButton;
	static MainHomeItemButton restoreButton;
	static MainHomeItemButton lockButton;
	static MainHomeItemButton backupButton;
	static MainHomeItemButton contactsButton;
	static MainHomeItemButton helpButton;
	static MainHomeItemButton appsButton;

	static MainHomeItemButton smsButton;
	static MainHomeItemButton blockButton;
	static MainHomeItemButton privacyButton;
	static MainHomeItemButton notesButton;

	static MainHomeItemButton callButton;

	/**
	 * One listener instance, given this page, serves every button.
	 */
	private View.OnClickListener clickListener = new MenuClickListener2(this);

	@SuppressLint("NewApi")
	public final void initButtons() {
		// Only backup, clean, restore and lock get setBadge; the other buttons just get icon,
		// title and listener.
		backupButton = (MainHomeItemButton) scrollView.findViewById(R.id.home_backup_button);
		backupButton.setIcon(
		        R.drawable.ic_home_backup, R.drawable.ic_home_backup_pressed);
		backupButton.setTitle(R.string.home_backup_title);
		backupButton.setBadge();
		backupButton.setOnClickListener(clickListener);

		cleanButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_clean_button);
		cleanButton.setIcon(R.drawable.ic_home_clean, R.drawable.ic_home_backup_pressed);
		cleanButton.setTitle(R.string.home_clean_title);
		cleanButton.setBadge();
		cleanButton.setOnClickListener(clickListener);

		restoreButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_restore_button);
		restoreButton.setIcon(R.drawable.ic_home_restore, R.drawable.ic_home_restore_pressed);
		restoreButton.setTitle(R.string.home_restore_title);
		restoreButton.setBadge();
		restoreButton.setOnClickListener(clickListener);

		blockButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_block_button);
		blockButton.setIcon(R.drawable.ic_home_block, R.drawable.ic_home_block_pressed);
		blockButton.setTitle(R.string.home_block_title);
		blockButton.setOnClickListener(clickListener);

		lockButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_lock_button);
		lockButton.setIcon(R.drawable.ic_home_lock, R.drawable.ic_home_lock_pressed);
		lockButton.setTitle(R.string.home_lock_title);
		lockButton.setBadge();
		lockButton.setOnClickListener(clickListener);

		callButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_call_button);
		callButton.setIcon(R.drawable.ic_home_call, R.drawable.ic_home_call_pressed);
		callButton.setTitle(R.string.home_call_title);
		callButton.setOnClickListener(clickListener);

		smsButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_sms_button);
		smsButton.setIcon(R.drawable.ic_home_sms, R.drawable.ic_home_sms_pressed);
		smsButton.setTitle(R.string.home_sms_title);
		smsButton.setOnClickListener(clickListener);

		contactsButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_contacts_button);
		contactsButton.setIcon(R.drawable.ic_home_contacts, R.drawable.ic_home_contacts_pressed);
		contactsButton.setTitle(R.string.home_contacts_title);
		contactsButton.setOnClickListener(clickListener);

		privacyButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_privacy_button);
		privacyButton.setIcon(R.drawable.ic_home_privacy, R.drawable.ic_home_privacy_pressed);
		privacyButton.setTitle(R.string.privacyTitle);
		privacyButton.setOnClickListener(clickListener);

		notesButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_notes_button);
		notesButton.setIcon(R.drawable.ic_home_notes, R.drawable.ic_home_notes_pressed);
		notesButton.setTitle(R.string.home_notes_title);
		notesButton.setOnClickListener(clickListener);

		appsButton = (MainHomeItemButton) scrollView
				.findViewById(R.id.home_apps_button);
		appsButton.setIcon(R.drawable.ic_home_apps, R.drawable.ic_home_apps_pressed);
		appsButton.setTitle(R.string.home_apps_title);
		appsButton.setOnClickListener(clickListener);

		helpButton = (MainHomeItemButton) scrollView.findViewById(R.id.home_help_button);
		helpButton.setIcon(R.drawable.ic_home_help, R.drawable.ic_home_help_pressed);
		helpButton.setTitle(R.string.home_help_title);
		helpButton.setOnClickListener(clickListener);

		scanButton = (MainHomeItemButton) scrollView.findViewById(R.id.home_scan_button);
		scanButton.setIcon(R.drawable.ic_home_scan, R.drawable.ic_home_scan_pressed);
		scanButton.setTitle(R.string.home_scan_title);
		scanButton.setOnClickListener(clickListener);

		// Since scrollView is inflated once, this is the same container, and removing the old view
		// keeps repeated calls from stacking MoreOptionsView instances.
		if (contentContainer != null) {
			contentContainer.removeView(homeContent);
		}

		contentContainer = (LinearLayout) scrollView
				.findViewById(R.id.home_more_container);
		// Prefers the context MoreOptionsView already holds and falls back to appContext; either
		// must be an Activity or the cast throws.
		if(MoreOptionsView.context != null) {
		    homeContent  = new MoreOptionsView((Activity)MoreOptionsView.context);
		} else {
		    homeContent = new MoreOptionsView((Activity) appContext);
		}
		homeContent.onRefresh();
		contentContainer.addView(homeContent);

		// Dim the features that need a SIM card.
		if (!ComodoPimApplication.simReady) {
			// Only title and icon alpha drop to 0.4; the three buttons keep their click listener.
			float f = 0.4F;

			contactsButton.getTitleView().setAlpha(f);
			contactsButton.getIconView().setAlpha(f);
			lockButton.getTitleView().setAlpha(f);
			lockButton.getIconView().setAlpha(f);
			appsButton.getTitleView().setAlpha(f);
			appsButton.getIconView().setAlpha(f);
		}
	}

	/**
	 * Takes a View visibility constant: 0 is VISIBLE and also marks the container selected, while
	 * any other value, such as GONE (8), clears it; initButtons must have set contentContainer.
	 */
	public static void setContentVisibility(int j) {
		contentContainer.setVisibility(j);
		boolean flag;
		if (j == 0) {
			flag = true;
		} else {
			flag = false;
		}
		contentContainer.setSelected(flag);
	}

	/**
	 * Throws NullPointerException if called before initButtons.
	 */
	public static int getContentVisibility() {
		return contentContainer.getVisibility();
	}

	public static void scrollToTop() {
		// Does nothing unless a view is stored in the scroll view's tag; that view is deselected
		// first.
		if (scrollView != null && scrollView.getTag() != null) {
			((View) scrollView.getTag()).setSelected(false);
			// 33 is View.FOCUS_UP, so the scroll view jumps to its top.
			scrollView.fullScroll(33);
		}
	}

	// Launches the given package if it is installed, otherwise opens AppLinkActivity for it.
	static void openPackage(String pkg) {
		// NameNotFoundException leaves info null, which selects the AppLinkActivity branch with
		// the package name in the 'pkg' extra.
		PackageInfo info = null;
		try {
			info = appContext.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info == null) {
			Intent intent = new Intent(appContext, AppLinkActivity.class);
			intent.putExtra("pkg", pkg);
			appContext.startActivity(intent);
			BaseUIActivity.afterStartActivity(appContext);
		} else {
			Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(pkg);
			// An installed package without a launch intent starts nothing.
			if (launchIntent != null) {
				appContext.startActivity(launchIntent);
				BaseUIActivity.afterStartActivity(appContext);
			}
		}
	}

	public static void refreshHomeContent() {
		// Does nothing until initButtons has set homeContent and the static dialog has been
		// assigned.
		if (homeContent != null && dialog != null) {
			homeContent.showDialog(dialog);
		}
	}
}
