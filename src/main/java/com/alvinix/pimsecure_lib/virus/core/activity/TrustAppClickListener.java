/*
 * Marks the app as trusted when the dialog's button is clicked. It stores the getAppName value as
 * a trusted package and dismisses the dialog. It then broadcasts the add_trusted_list action with
 * that value as package_name, and cancels the notification whose id is the value's hashCode.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

final class TrustAppClickListener implements android.view.View.OnClickListener {

	private final CoAppInfo appInfo;

	private final BaseDialog dialog;

	final ShowConfirmClickListener owner;

	TrustAppClickListener(ShowConfirmClickListener showconfirmclicklistener,
			CoAppInfo coappinfo, BaseDialog basedialog) {
		owner = showconfirmclicklistener;
		appInfo = coappinfo;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View view) {
		TrustedPackages.addTrustedPackage(owner.activity,
				appInfo.getAppName());
		dialog.dismiss();
		Intent intent = new Intent(
				"com.alvinix.pimsecure_lib.add_trusted_list");
		intent.putExtra("package_name", appInfo.getAppName());
		owner.activity.sendBroadcast(intent);
		NotificationManager notificationmanager = (NotificationManager) owner.activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling only matches a notification posted under the same integer id, here the name
		// string's hashCode.
		notificationmanager.cancel(appInfo.getAppName().hashCode());
	}
}
