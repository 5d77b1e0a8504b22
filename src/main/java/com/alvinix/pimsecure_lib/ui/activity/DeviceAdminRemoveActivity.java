/*
 * Records a device-admin-removal flag in PreferenceStore and covers the screen with an opaque
 * full-screen window that holds an input field and report, OK and cancel buttons. The window goes
 * through the application's WindowManager, so it is separate from this activity's own window. The
 * button listeners receive this activity, and clearOverlayView drops its reference to the window.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;

/**
 * 设备管理器移除时显示的悬浮提示界面
 */
public class DeviceAdminRemoveActivity extends Activity {
	protected PreferenceStore manager;
	WindowManager windowManager;
	View overlayView;

	static void clearOverlayView(DeviceAdminRemoveActivity activity) {
		activity.overlayView = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		windowManager = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		overlayView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.device_admin_remove, null);
		new WindowManager.LayoutParams();

		getApplicationContext();
		manager = PreferenceStore.getInstance();

		Button report = (Button) overlayView.findViewById(R.id.report_button);
		Button ok = (Button) overlayView.findViewById(R.id.ok_button);
		Button cancel = (Button) overlayView.findViewById(R.id.cancel_button);
		final EditText input = (EditText) overlayView.findViewById(R.id.remove_input);
		
		// The flag is set on every creation of this activity, before the overlay appears.
		manager.setDeviceAdminRemove(true);//写入标识位
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.format = PixelFormat.OPAQUE;
		// TYPE_SYSTEM_ERROR draws above other apps and needs the system-alert-window permission;
		// addView fails without it.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		windowManager.addView(overlayView, params);
		
		report.setOnClickListener(new DeviceAdminReportListener(this, this));
		// The OK listener gets the input field so it can read what was typed.
		ok.setOnClickListener(new DeviceAdminUnlockListener(this, input));
		cancel.setOnClickListener(new DeviceAdminEmailListener(this, this));
	}
}
