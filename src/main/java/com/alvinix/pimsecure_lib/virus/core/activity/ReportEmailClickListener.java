/*
 * Builds and launches a mailto report for the app stored in the clicked view's tag, which must be
 * a CoAppInfo. The subject is the prefix resource, a space and the package name. The body resource
 * is formatted with package name, app name, device model plus manufacturer, OS release, the app's
 * version name and the install id, in that order.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

final class ReportEmailClickListener implements android.view.View.OnClickListener {

	final VirusMainActivity activity;

	ReportEmailClickListener(VirusMainActivity virusmainactivity) {
		activity = virusmainactivity;
	}

	@Override
	public final void onClick(View view) {
		CoAppInfo coappinfo = (CoAppInfo) view.getTag();
		String s = coappinfo.getAppName();
		String s1 = coappinfo.getPackageName();
		// Model and manufacturer are joined by one space, so model X1 from maker Acme gives "X1
		// Acme".
		String s2 = (new StringBuilder(String.valueOf(Build.MODEL)))
				.append(" ").append(Build.MANUFACTURER).toString();
		String s3 = android.os.Build.VERSION.RELEASE;
		String s4 = VirusMainActivity
				.getVersionName(activity
						.getApplicationContext());
		String s5 = activity.getInstallId();
		String s6 = activity.getApplicationContext()
				.getString(R.string.report_email_address);
		String s7 = (new StringBuilder(String.valueOf(activity
				.getApplicationContext()
				.getString(R.string.report_email_subject_prefix))))
				.append(" ").append(s1).toString();
		String s8 = activity.getApplicationContext()
				.getString(R.string.report_email_body_format, new Object[] { s1, s, s2, s3,
						s4, s5 });
		// SENDTO with a mailto: URI is answered only by email handlers; the recipient address
		// comes from a string resource.
		Intent intent = new Intent("android.intent.action.SENDTO");
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
		// application context rather than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse((new StringBuilder("mailto:"))
				.append(s6).toString()));
		intent.putExtra("android.intent.extra.SUBJECT", s7);
		intent.putExtra("android.intent.extra.TEXT", s8);
		activity.getApplicationContext()
				.startActivity(intent);

	}
}
