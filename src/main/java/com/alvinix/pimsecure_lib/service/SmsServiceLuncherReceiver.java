/*
 * Handles incoming SMS while SmsReceiverService is not flagged as running. It joins the PDUs into
 * one sender, body and timestamp and routes them through SmsReceiver.handleIncomingSms. When a
 * handler takes the message it aborts the broadcast, and then it starts SmsReceiverService.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.alvinix.pimsecure_lib.global.AppLog;

public class SmsServiceLuncherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AppLog.AppLogger.debug("SmsServiceLuncherReceiver", "onReceive()");

		// While the service is running, this returns before handling the message and before the
		// start below.
		if (SmsReceiverService.running == true) {
			return;
		}

		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage[] mValues = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					mValues[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}

				// The first PDU supplies the sender and timestamp; the bodies are joined in order.
				String phone = "";
				StringBuffer content = new StringBuffer();
				long timeStamp = 0;
				for (int i = 0; i < mValues.length; ++i) {
					SmsMessage message = mValues[i];
					if (timeStamp == 0)
						timeStamp = message.getTimestampMillis();
					if (phone.length() == 0)
						phone = message.getOriginatingAddress();
					content.append(message.getDisplayMessageBody());
				}

				String body = content.toString().trim();

				if (SmsReceiver.handleIncomingSms(context, phone, body,
						timeStamp)) {
					abortBroadcast();
				}
			}
		}

		// Reached for any action, not only SMS_RECEIVED.
		context.startService(new Intent(context, SmsReceiverService.class));
	}
}
