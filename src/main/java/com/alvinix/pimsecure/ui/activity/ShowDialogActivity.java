/*
 * Shows one alert chosen by the function extra. The choices are an uninstall prompt for a detected
 * malware or grayware app, a daily or monthly traffic quota warning, or launching another app's
 * launcher activity. The branches are separate if checks on distinct strings, so at most one runs,
 * and an unknown value shows nothing. Each dialog button gets its own listener object built from
 * this activity and the dialog. saveNoWarnMonth is a static helper that records the current
 * billing month when a check box is ticked.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.core.traffic.TrafficManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.service.AppUtils;
import com.alvinix.pimsecure.uilib.view.AlertDialogView;
import com.alvinix.pimsecure.uilib.view.CheckBoxView;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.util.Calendar;

public class ShowDialogActivity extends TrackedActivity     {

	/**
	 * Self reference used by the calls made from the branches below.
	 */
	ShowDialogActivity activity;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		inflater = LayoutInflater.from(this);

		Bundle bundle = getIntent().getExtras();
		// A missing function extra makes function null, and the first equals call then throws a
		// NullPointerException.
		String function = bundle.getString("function");

		if (function.equals("SHOW_VIRUS")) {
			String appname = bundle.getString("appname");
			String packageName = bundle.getString("packageName");
			bundle.getString("sign_name");

			View dialogView = inflater.inflate(R.layout.dialog_antivirus_monitor, null, false);

			ImageView iconView = (ImageView) dialogView.findViewById(R.id.item_icon);
			TextView nameView = (TextView) dialogView.findViewById(R.id.item_name);

			iconView.setImageDrawable(AppUtils.getAppIcon(activity, packageName));
			// The app name is shown wrapped in single quotes, e.g. 'Example'.
			nameView.setText(String.format("'%s'", appname));

			AlertDialogView dialog = new AlertDialogView(this);
			dialog.setTitle(R.string.antivirus_malicious_detected);
			dialog.setContentView(dialogView);

			dialog.addButton(R.string.yes, new DeleteClickListener(this, packageName, dialog), 1);
			dialog.addButton(R.string.cancel, new CancelClickListener2(this, dialog));

			dialog.show();
		}

		if (function.equals("SHOW_GRAYWARE")) {
			String appname = bundle.getString("appname");
			String packageName = bundle.getString("packageName");
			bundle.getString("sign_name");

			View dialogView = inflater.inflate(R.layout.dialog_antivirus_monitor, null, false);

			// Uses the same layout as the malware prompt, but item_text1 gets the grayware
			// wording.
			TextView textView = (TextView) dialogView.findViewById(R.id.item_text1);
			ImageView iconView = (ImageView) dialogView.findViewById(R.id.item_icon);
			TextView nameView = (TextView) dialogView.findViewById(R.id.item_name);

			textView.setText(R.string.antivirus_grayware_dialog_text1);
			iconView.setImageDrawable(AppUtils.getAppIcon(activity, packageName));
			nameView.setText(String.format("'%s'", appname));

			AlertDialogView dialog = new AlertDialogView(this);
			dialog.setTitle(R.string.antivirus_grayware_detected);
			dialog.setContentView(dialogView);

			dialog.addButton(R.string.yes, new GraywareDeleteListener(this, packageName, dialog), 1);
			dialog.addButton(R.string.cancel, new GraywareCancelListener(this, dialog));

			dialog.show();
		}

		if (function.equals("TrafficDailyQuota")) {
			AlertDialogView dialog = new AlertDialogView(this);
			dialog.setTitle(R.string.traffic_alert_dailyquota_title);
			dialog.setMessage(R.string.traffic_alert_dailyquota_body);
			dialog.addButton(R.string.traffic_network_setting, new QuotaSettingListener(this, dialog), 2, -2);
			dialog.addCancelButton(R.string.cancel, new QuotaCancelListener(this, dialog), DialogInterface.BUTTON_NEGATIVE);
			dialog.show();
		}

		if (function.equals("TrafficMonthQuota")) {
			View dialogView = inflater.inflate(R.layout.dialog_traffic_month_overflow, null, false);
			// Both month quota listeners get the same check box, so either button can see whether
			// it is ticked.
			CheckBoxView checkBoxView = (CheckBoxView) dialogView.findViewById(R.id.is_warn_again);
			AlertDialogView dialog = new AlertDialogView(this);
			dialog.setTitle(R.string.traffic_alert_dailyquota_title);
			dialog.setContentView(dialogView);
			dialog.addButton(R.string.traffic_network_setting, new MonthQuotaSettingListener(this, checkBoxView, dialog), 2, -2);
			dialog.addCancelButton(R.string.cancel, new MonthQuotaCancelListener(this, checkBoxView, dialog), DialogInterface.BUTTON_NEGATIVE);
			dialog.show();
		}

		if (function.equals("OpenApp")) {

			String packageName = bundle.getString("packageName");

			try {
				// Throws NameNotFoundException if the package is not installed; the catch below
				// only prints it.
				PackageInfo pkg = getPackageManager().getPackageInfo(packageName, 0);
				
				Intent m = new Intent(Intent.ACTION_MAIN, null);
				m.addCategory(Intent.CATEGORY_LAUNCHER);
				m.setPackage(pkg.packageName);

				// Takes the first launcher activity of that package and starts it by explicit
				// component; for a package with no launcher activity, next() throws, and the same
				// catch handles it.
				ResolveInfo ri = activity.getPackageManager().queryIntentActivities(m, 0).iterator().next();

				if (ri != null) {
					String packageN = ri.activityInfo.packageName;
					String className = ri.activityInfo.name;

					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);

					intent.setComponent(new ComponentName(packageN, className));
					startActivity(intent);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Only this branch finishes the activity, whether or not the launch worked; the dialog
			// branches leave it open.
			activity.finish();
		}
	}

	// When checked, stores the current billing month so the month quota warning is not shown again
	static void saveNoWarnMonth(ShowDialogActivity activity, CheckBoxView checkBoxView) {
		if (checkBoxView.isChecked()) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so January is 0.
			int month = calendar.get(Calendar.MONTH);
			int startDay = TrafficManager.getInstance(activity.activity).getMonthStartDay();
			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// The start day is capped at the month's length, and days before it still belong to
			// the previous billing month. Example: with start day 25, on 10 March 10 < 25, so the
			// stored month is February (1); on 26 March it stays March (2). With start day 31 in a
			// 30-day month, the cutoff becomes 30.
			if (calendar.get(Calendar.DAY_OF_MONTH) < (startDay <= maxDay ? startDay : maxDay)) {
				calendar.add(Calendar.MONTH, -1);
				month = calendar.get(Calendar.MONTH);
			}
			TrafficManager.getInstance(activity).setNoWarnMonth(month);
		}
	}
}
