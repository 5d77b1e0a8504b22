package com.alvinix.pimsecure_lib.service;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.ui.activity.DeviceAdminRemoveActivity;

/**
 * The device administrator that HomeActivity asks the user to activate (policies in
 * res/xml/device_admin.xml): anti-theft needs it to lock and wipe the phone. Its state is kept in
 * PreferenceStore's device-admin-run flag. When the administrator is turned off while anti-theft
 * runs, DeviceAdminRemoveActivity covers the screen until the anti-theft password is entered.
 */
public class DeviceAdmin extends DeviceAdminReceiver {

	@Override
	public void onEnabled(Context context, Intent intent) {
		AppLog.debug("DeviceAdmin", "enabled");
		PreferenceStore.getInstance().setDeviceAdminRun(true);
	}

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		return context.getString(R.string.device_admin_disable_warning);
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		AppLog.debug("DeviceAdmin", "disabled");
		PreferenceStore settings = PreferenceStore.getInstance();
		settings.setDeviceAdminRun(false);
		if (settings.isAntitheftRunning()) {
			Intent lock = new Intent(context, DeviceAdminRemoveActivity.class);
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lock);
		}
	}
}
