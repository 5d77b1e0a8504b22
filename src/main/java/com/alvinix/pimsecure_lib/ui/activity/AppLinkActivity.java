/*
 * Shows one companion app, chosen by the "pkg" intent extra, with a single button that opens,
 * installs or fetches it. On each resume, refreshPackageState fills in the icon, title and
 * download URL for the one package it knows, and sets installed and the button label from a
 * package-manager lookup. Any other package produces a toast and closes the screen. openMarket and
 * openDownloadUrl are static helpers that take the activity as an argument. openMarket needs a
 * network and mounted external storage, then uses the market app if it can, and otherwise shows a
 * dialog offering a direct download.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.List;

public class AppLinkActivity extends BaseUIActivity {
	private ImageView iconView;

	private ButtonView actionButton;

	/**
	 * Set to the activity itself in onCreate and used as the context for toasts, the dialog and
	 * the package-manager queries.
	 */
	Context appContext;

	String packageName;

	/**
	 * Recomputed on every resume from whether getPackageInfo found the package.
	 */
	boolean installed;
	
	BaseDialog dialog;

	/**
	 * Stays null until refreshPackageState matches the known package; openDownloadUrl parses
	 * whatever value is here.
	 */
	String downloadUrl = null;

	private View.OnClickListener actionClickListener = new AppLinkOpenClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;

		LayoutInflater inflater = getLayoutInflater();

		View content = inflater.inflate(R.layout.app_link, null);

		iconView = (ImageView) content.findViewById(R.id.app_icon);
		
		actionButton = (ButtonView) content.findViewById(R.id.action_button);
		actionButton.setOnClickListener(actionClickListener);

		// Read only once in onCreate; refreshPackageState re-evaluates this name on every resume.
		packageName = getIntent().getStringExtra("pkg");

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		contentContainer.addView(content, layoutParams);
	}

	/**
	 * Returns whether packageName is one this screen knows. Only "com.alvinix.batterysaver" sets
	 * the icon, title and downloadUrl. The installed check and button label are updated for any
	 * package. This runs on each resume, so the label changes after returning from an install.
	 */
	private boolean refreshPackageState() {
		boolean found = false;

		if ("com.alvinix.batterysaver".equals(packageName)) {
			iconView.setImageResource(R.drawable.battery_saver_icon);
			setTitleRes(R.string.battery_saver);
			downloadUrl = "https://download.vendor.example/android/battery_saver.apk";
			found = true;
		}
		
		// A NameNotFoundException leaves info null, and null is treated as not installed.
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info == null) {
			installed = false;

			// Among missing packages, only the anti-theft one gets its own label; every other
			// missing package gets the generic install label.
			if ("com.alvinix.mobile.cmsantitheft".equals(packageName)) {
				actionButton.setText(R.string.get_antitheft);
			} else {
				actionButton.setText(R.string.install);
			}
		} else {
			installed = true;
			actionButton.setText(R.string.open);
		}

		return found;
	}

	/**
	 * Asks the package manager which activities match the intent, and returns true when at least
	 * one does. For example, with no market app installed the list is empty and the result is
	 * false.
	 */
	private static boolean canHandleIntent(Context context, Intent intent) {
		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(intent, 1);

		if (resInfo.size() > 0) {
			return true;
		}

		return false;
	}

	// opens the market page of the package, or offers a direct download when no market is available
	static void openMarket(AppLinkActivity activity) {
		// The checks run in order, network first and then storage, so a device lacking both sees
		// only the network toast.
		if (!activity.isNetworkAvailable()) {
			Toast.makeText(activity.appContext, R.string.network_unavailable,
					Toast.LENGTH_SHORT).show();
		} else if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity.appContext, R.string.storage_unavailable,
					Toast.LENGTH_SHORT).show();
		} else {
			Uri uri = Uri.parse("market://search?q=pname:" + activity.packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The store package must be installed and some activity must also resolve the market
			// URI; if either check fails, the dialog path is taken.
			if (isPackageInstalled(activity.appContext, "com.android.vending")
					&& canHandleIntent(activity.appContext, intent)) {
				activity.startActivity(intent);
			} else {
				// Any earlier dialog still showing is dismissed before the reference is replaced,
				// so at most one of these dialogs is on screen.
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
				activity.dialog = new BaseDialog(activity.appContext);
				activity.dialog.setTitle(R.string.market_unavailable_title);
				activity.dialog.setMessageRes(R.string.market_unavailable_message);
				activity.dialog.addButton(R.string.direct_download,
						new AppLinkDismissClickListener(activity), 32);
				activity.dialog.addButton(R.string.cancel,
						new AppLinkCancelClickListener(activity));
				activity.dialog.show();
			}
		}
	}

	/**
	 * Depends on downloadUrl having been set by refreshPackageState. When no activity can view the
	 * URI, a toast is shown instead of starting anything.
	 */
	static void openDownloadUrl(AppLinkActivity activity) {
		Uri uri = Uri.parse(activity.downloadUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (canHandleIntent(activity.appContext, intent)) {
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.appContext, R.string.app_unavailable,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns true only when the active network is available, is Wi-Fi or mobile, and is
	 * connected. Any other type, no active network, or an exception gives false.
	 */
	final boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				int networkType = activeNetworkInfo.getType();
				int subType = activeNetworkInfo.getSubtype();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

				if (networkType == ConnectivityManager.TYPE_WIFI) {
					return activeNetworkInfo.isConnected();
				} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
					return activeNetworkInfo.isConnected();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private static boolean isPackageInstalled(Context context, String packageName) {
		// Null and empty names return false without querying the package manager; otherwise the
		// result is whether getApplicationInfo finds the name.
		if (packageName == null) {
			return false;
		}

		if ("".equals(packageName)) {
			return false;
		}

		boolean installed;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The package state is rebuilt on every resume, so the button label changes after
		// returning from an install. A package that is not the known one ends the screen right
		// after the toast.
		boolean found = refreshPackageState();
		if (!found) {
			Toast.makeText(appContext, R.string.app_unavailable, Toast.LENGTH_SHORT).show();
			this.finish();
		}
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
	public void onNavigationBarItemClick(View navItem) {
	}
}
