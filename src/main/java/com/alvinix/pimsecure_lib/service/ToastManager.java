/*
 * Shows short toasts from anywhere through one shared Toast, and as a broadcast receiver shows the
 * "msg" string extra of each intent it receives.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class ToastManager extends BroadcastReceiver {

	/**
	 * Created lazily with the application context and then reused, so each call replaces the text
	 * of the same Toast instead of building a new one.
	 */
	static private Toast toast;
	
	public static void show(final String text) {
		if( toast == null ) {
			toast = Toast.makeText(ComodoPimApplication.getContext(), "", Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}
	
	public static void showResource(final int resId){
		if( toast == null ) {
			toast = Toast.makeText(ComodoPimApplication.getContext(), "", Toast.LENGTH_SHORT);
		}
		toast.setDuration( Toast.LENGTH_SHORT);
		toast.setText(resId);
		toast.show();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Requires extras; with none, msgBundle is null and the next line throws.
		Bundle msgBundle = intent.getExtras();
		String msg = msgBundle.getString("msg");
		
		show(msg);
	}
}
