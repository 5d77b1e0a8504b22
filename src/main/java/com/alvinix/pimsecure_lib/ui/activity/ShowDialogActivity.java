/*
 * Shows one of several dialogs, picked by the "function" string in the launch intent's extras.
 * Three cases warn about an installed package: virus, grayware and ad detector. Each first checks
 * that the package is still installed, then registers a package-removal receiver and builds a
 * BaseDialog with an icon, a name, detection text and a clickable "trust app" line. Two cases show
 * traffic-quota reminders, and "OpenApp" starts another app's launcher activity and finishes at
 * once. The listener objects receive this activity and the dialog, and the static helpers take the
 * activity as an argument so they can reach its receiver and fields.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ShowDialogActivity extends Activity {
	
	/**
	 * Always the same object as this; it is set first in onCreate, and the static helpers reach it
	 * as activity.activity.
	 */
	ShowDialogActivity activity;
	private LayoutInflater inflater;
	/**
	 * Set only by the three package-warning branches, and it names the package the open dialog is
	 * about.
	 */
	String packageName;
	/**
	 * Fetched in onCreate before any branch runs.
	 */
	NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		inflater = LayoutInflater.from(activity);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must exist and contain "function", or this throws. Each branch compares the
		// exact string, so a value that matches none of them shows nothing.
		final String function = bundle.getString("function");
		
		if (function.equals("SHOW_VIRUS")) 
		{
			final String appname = bundle.getString("appname");
			packageName = bundle.getString("packageName");
			String signname = bundle.getString("sign_name");
			
			// A package that is already gone gets a plain alert, and the method returns before the
			// receiver is registered. onDestroy tolerates that missing registration.
			if (!PimUtils.isPackageInstalled(activity, packageName)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.package_not_found_title).setMessage(R.string.package_not_found_message).setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton(R.string.ok, new ExitDialogListener(activity));
				builder.show();
				return;
			}
			// Registered only once the package is known to be installed, so the receiver can react
			// if it is removed while the dialog is open.
			registerPackageRemovedReceiver();
			
			View contentview = inflater.inflate(R.layout.detect_dialog, null, false);
			ImageView mDetailPackageIcon = (ImageView) contentview.findViewById(R.id.icon);
			TextView mDetailPackageName = (TextView) contentview.findViewById(R.id.package_name);
			TextView mDetailVirusFlag = (TextView) contentview.findViewById(R.id.detect_label);
			TextView mDetailInfoText = (TextView) contentview.findViewById(R.id.detect_info);
			TextView mTrustApp = (TextView) contentview.findViewById(R.id.trust_app);
			
			mDetailPackageIcon.setImageDrawable(PimUtils.getAppIcon(activity, packageName));
			// Wraps the app name in single quotes, so "Foo" is shown as 'Foo'.
			mDetailPackageName.setText(String.format("'%s'", appname));
			mDetailVirusFlag.setText(activity.getString(R.string.virus_label) + ":");
			mDetailInfoText.setText(bundle.getString("detectInfo"));
			final BaseDialog bd = new BaseDialog(activity);
			String content = getString(R.string.trust_app);
			SpannableString ss = new SpannableString(content);
			// This branch passes 1, and the grayware and ad branches pass 2 and 3; the last
			// argument is the package name's hash code.
			ClickableSpan clickableSpan = new TrustedListClickableSpan(activity, activity, packageName, bd, 1, packageName.hashCode());
			// The span runs from 0 to the full length, so the whole "trust app" text is clickable.
			ss.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTrustApp.setText(ss);
			// Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
			mTrustApp.setMovementMethod(LinkMovementMethod.getInstance());
			
			bd.setTitle(R.string.virus_dialog_title);
			bd.setContentView(contentview);
			bd.setPositiveButton(R.string.uninstall, new UninstallAndDismissListener(this, bd), 33);
			bd.setNeutralButton(R.string.cancel, new ClearTaskDismissListener(this, bd));
			bd.setOnBackListener(new EmptyClickListener(this));
			bd.show();
		}

		// Follows the virus flow, but adds a remind banner, uses the risk label and gives its
		// dialog different button listeners.
		if (function.equals("SHOW_GRAYWARE")) {
	
			final String appname = bundle.getString("appname");
			packageName = bundle.getString("packageName");
			String signname = bundle.getString("sign_name");
			
			if (!PimUtils.isPackageInstalled(activity, packageName)) {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
				builder.setTitle(R.string.package_not_found_title).setMessage(R.string.package_not_found_message).setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton(R.string.ok, new FinishOnClickListener(this));
				builder.show();
				return;
			}
			registerPackageRemovedReceiver();
			
			View contentview = inflater.inflate(R.layout.detect_dialog, null, false);
			TextView remindBanner = (TextView) contentview.findViewById(R.id.remind_banner);
			ImageView mDetailPackageIcon = (ImageView) contentview
					.findViewById(R.id.icon);
			TextView mDetailPackageName = (TextView) contentview
					.findViewById(R.id.package_name);
			TextView mDetailVirusFlag = (TextView) contentview
					.findViewById(R.id.detect_label);
			TextView mDetailInfoText = (TextView) contentview
					.findViewById(R.id.detect_info);
			TextView mTrustApp = (TextView) contentview.findViewById(R.id.trust_app);
			
			remindBanner.setText(R.string.grayware_banner);
			mDetailPackageIcon
					.setImageDrawable(PimUtils.getAppIcon(activity, packageName));
			mDetailPackageName.setText(String.format("'%s'", appname));
			mDetailVirusFlag.setText(activity.getString(R.string.risk_label) + ":");
			mDetailInfoText.setText(bundle.getString("detectInfo"));
			final BaseDialog bd = new BaseDialog(this);
			String content = getString(R.string.trust_app);
			SpannableString ss = new SpannableString(content);
			ClickableSpan clickableSpan = new TrustedListClickableSpan(activity, activity, packageName, bd, 2, packageName.hashCode());
			ss.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTrustApp.setText(ss);
			mTrustApp.setMovementMethod(LinkMovementMethod.getInstance());
			bd.setTitle(R.string.grayware_dialog_title);
			bd.setContentView(contentview);
			bd.setPositiveButton(R.string.uninstall, new UninstallAndClearListener(this, bd), 33);
			bd.setNeutralButton(R.string.cancel, new ClearAndDismissListener(this, bd));
			bd.setOnBackListener(new EmptyClickListener2(this));
			bd.show();
		}
		
		// A message-only dialog: it needs no package check and registers no receiver.
		if(function.equals("TrafficDailyQuota")){
			BaseDialog bd = new BaseDialog(this);
			bd.setTitle(R.string.traffic_quota_title);
			bd.setMessage(R.string.traffic_daily_quota_message);
			bd.setPositiveButton(R.string.network_settings, new WirelessSettingsClickListener(this, bd), 31, -2);
			bd.setNeutralButton(R.string.cancel, new DismissDialogClickListener2(this, bd), -2);
			bd.show();
		}
		// The not-remind checkbox is passed to both button listeners, so either choice can act on
		// its state.
		if(function.equals("TrafficMonthQuota")){
			View view = inflater.inflate(R.layout.traffic_month_quota_dialog, null, false);
			CheckBoxView checkbox = (CheckBoxView) view.findViewById(R.id.not_remind_checkbox);
			BaseDialog bd = new BaseDialog(this);
			bd.setTitle(R.string.traffic_quota_title);
			bd.setContentView(view);
			bd.setPositiveButton(R.string.network_settings, new WirelessSettingsCheckClickListener(this, checkbox, bd), 31, -2);
			bd.setNeutralButton(R.string.cancel, new CheckBoxClickListener(this, checkbox, bd), -2);
			bd.show();
		}
		
		// Starts the package's launcher activity and finishes this activity whether or not the
		// launch succeeded.
		if(function.equals("OpenApp")){
			String packagename =  bundle.getString("packageName");
			try {
				PackageManager pm  = getPackageManager();
				PackageInfo info = pm.getPackageInfo(packagename, 0);
				Intent makeIntent = new Intent(Intent.ACTION_MAIN, null);
				makeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				makeIntent.setPackage(info.packageName);
				
				// An empty result makes iter.next() throw NoSuchElementException. The catch below
				// takes that case, as well as a NameNotFoundException for an uninstalled package.
				List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(makeIntent, 0);
				Iterator<ResolveInfo> iter = apps.iterator();
				ResolveInfo ri = iter.next();
				if(ri!=null)
				{
					// This local hides the packageName field and is used only to build the
					// component below.
					String packageName = ri.activityInfo.packageName;
					String className = ri.activityInfo.name;
					
					Intent lanuchIn =new Intent(Intent.ACTION_MAIN);
					lanuchIn.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(packageName, className);
                    lanuchIn.setComponent(cn);
                    startActivity(lanuchIn);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.finish();
		}	
		// Reads the extra keys "adname", "des" and "behavior", which only this branch uses; they
		// go to the details button.
		if (function.equals("PackageMonitor_Ad_Detector")) {
			final String appname = bundle.getString("appname");
			packageName = bundle.getString("packageName");
			String signname = bundle.getString("adname");
			String description = bundle.getString("des");
			String behavior = bundle.getString("behavior");
			
			if (!PimUtils.isPackageInstalled(activity, packageName)) {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
				builder.setTitle(R.string.package_not_found_title).setMessage(R.string.package_not_found_message).setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton(R.string.ok, new FinishDialogListener(activity));
				builder.show();
				return;
			}
			registerPackageRemovedReceiver();
			
			View contentview = inflater.inflate(R.layout.ad_detect_dialog, null, false);
			ImageView mDetailPackageIcon = (ImageView) contentview.findViewById(R.id.icon);
			TextView mDetailPackageName = (TextView) contentview.findViewById(R.id.package_name);
			TextView mDetailVirusFlag = (TextView) contentview.findViewById(R.id.detect_label);
			TextView mDetailInfoText = (TextView) contentview.findViewById(R.id.detect_info);
			TextView mTrustApp = (TextView) contentview.findViewById(R.id.trust_app);
			
			mDetailPackageIcon.setImageDrawable(PimUtils.getAppIcon(activity, packageName));
			mDetailPackageName.setText(String.format("'%s'", appname));
			mDetailVirusFlag.setText(activity.getString(R.string.risk_label) + ":");
			mDetailInfoText.setText(bundle.getString("detectInfo"));
			final BaseDialog bd = new BaseDialog(activity);
			String content = getString(R.string.trust_app);
			SpannableString ss = new SpannableString(content);
			ClickableSpan clickableSpan = new TrustedListClickableSpan(activity, activity, packageName, bd, 3, packageName.hashCode());
			ss.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTrustApp.setText(ss);
			mTrustApp.setMovementMethod(LinkMovementMethod.getInstance());
			
			bd.setTitle(R.string.ad_dialog_title);
			bd.setContentView(contentview);
			bd.setPositiveButton(R.string.uninstall, new UninstallClickListener2(this, bd), 33);
			// Takes the ad name, description and behavior read above, unlike the cancel button,
			// which gets the dialog.
			bd.setNeutralButton2(R.string.details, new AdDetailClickListener(this,signname,description,behavior));
			bd.setNeutralButton(R.string.cancel, new CloseDialogClickListener2(this, bd));
			bd.setOnBackListener(new RemoveTaskDismissListener(this, bd));
			bd.show();
		}
	}
	/**
	 * Created once per activity instance, so registerReceiver and both unregister paths act on the
	 * same object.
	 */
	private BroadcastReceiver packageRemovedReceiver = new AppRemovedReceiver(this);

	/**
	 * Stops listening for the removal of the package the dialog is about (once it is removed or
	 * the dialog is left); a second call is harmless.
	 */
	static void unregisterPackageRemovedReceiver(ShowDialogActivity activity) {
		try {
			activity.unregisterReceiver(activity.packageRemovedReceiver);
		} catch (IllegalArgumentException e) {
		}
	}
	private void registerPackageRemovedReceiver() {
		// PACKAGE_REMOVED broadcasts carry a package: data URI, so without addDataScheme the
		// filter would not match them.
		IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
		intentFilter.addDataScheme("package");
		activity.registerReceiver(packageRemovedReceiver, intentFilter);
	}

	/**
	 * Each call starts a new thread that runs CancelNotificationRunnable with this activity.
	 */
	static void runTaskInBackground(ShowDialogActivity activity) {
		new Thread(new CancelNotificationRunnable(activity)).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Wrapped because the early-return and non-package branches never register the receiver,
		// and the static helper may already have unregistered it.
		try {
			unregisterReceiver(packageRemovedReceiver);
		} catch (Exception e) {
		}
	}

	// Stores the current billing month (shifted back when the due day has not come yet) so the monthly reminder is skipped.
	static void saveCheckState(ShowDialogActivity activity, CheckBoxView checkbox) {
		if (checkbox.getChecked()) {
			Calendar calendar = Calendar.getInstance();
			int month = calendar.get(Calendar.MONTH);
			// activity.activity is the same object as activity, so both lookups reach the same
			// TrafficPreferenceLookuper instance.
			int dueDay = TrafficPreferenceLookuper.getInstance(activity.activity).getDueDay();
			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// The due day is capped at the month's last day, so a due day of 31 in a 30-day month
			// counts as 30. For example, on 10 March (MONTH 2) with a due day of 15, 10 < 15, so
			// the calendar moves to February and 1 is stored. In January the same step gives 11
			// (December).
			if (calendar.get(Calendar.DAY_OF_MONTH) < (dueDay <= maxDay ? dueDay : maxDay)) {
				calendar.add(Calendar.MONTH, -1);
				month = calendar.get(Calendar.MONTH);
			}
			TrafficPreferenceLookuper.getInstance(activity).setGprsMonthNotRemindLog(month);
		}
	}
}
