/*
 * Passes the number from each outgoing-call broadcast to CallNumberTracker, skipping broadcasts
 * that carry no number.
 */
package com.alvinix.pimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvinix.core.CallNumberTracker;

public class OutGoingCallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// This is the phone-number extra of the platform's outgoing-call broadcast.
		String outgoing_number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
		Log.d("OutGoingCallReceiver", "OutGoing Number: " + outgoing_number);

		if (outgoing_number != null){
			CallNumberTracker.track(outgoing_number);
		}
	}

}
