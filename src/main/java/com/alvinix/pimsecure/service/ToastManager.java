/*
 * Shows toasts through one shared Toast, reusing it so new text replaces what is on screen; the
 * receiver shows a broadcast's "msg" extra the same way.
 */
package com.alvinix.pimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ToastManager extends BroadcastReceiver {

	private static Toast toast;

	public static void showText(String text) {
		// Created on first use with empty text; both show methods set the text before showing.
		if (toast == null) {
			toast = Toast.makeText(ComodoPimApplication.getAppContext(), "", Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}

	public static void showTextResource(int resid) {
		if (toast == null) {
			toast = Toast.makeText(ComodoPimApplication.getAppContext(), "", Toast.LENGTH_SHORT);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(resid);
		toast.show();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getExtras().getString("msg");
		showText(msg);
	}
}
