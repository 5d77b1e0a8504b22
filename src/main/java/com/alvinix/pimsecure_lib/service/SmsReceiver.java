package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.alvinix.pim.antitheft.AntiTheftCommandHandler;
import com.alvinix.pim.filter.FilterSmsCheck;
import com.alvinix.pim.privatespace.PrivateCommunicator;
import com.alvinix.pim.privatespace.PrivateSmsRouter;
import com.alvinix.pimsecure_lib.global.AppLog;

/**
 * This class receives incoming SMS messages and routes them to the various PIM
 * Secure features like SMS Firewall, Anti-Theft and Private SMS.
 */
public class SmsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.AppLogger.info("SmsReceiver", "onReceive() " + intent.getAction());

		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage[] mValues = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					mValues[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}

				String phone = "";
				StringBuffer content = new StringBuffer();
				long timeStamp = 0;

				for (int i = 0; i < mValues.length; ++i) {
					SmsMessage message = mValues[i];
					if (timeStamp == 0)
						timeStamp = message.getTimestampMillis();
					if (phone.length() == 0)
						phone = message.getOriginatingAddress();
					String text = message.getDisplayMessageBody();
					content.append(text);
				}

				String body = content.toString().trim();

				if (handleIncomingSms(context, phone, body, timeStamp))
					abortBroadcast();
			}
		}
	}

	/**
	 * Handles incoming SMS messages. Will branch into different handlers based
	 * on feature and return true if any of them successfully handle/process the
	 * message.
	 * 
	 * @param context
	 *            The application context
	 * @param source
	 *            The sender of the message.
	 * @param content
	 *            The content of the message.
	 * @param date
	 *            The date when the message was received.
	 * 
	 * @return true if any of the feature components responded to the message,
	 *         false otherwise
	 */
	public static boolean handleIncomingSms(Context context, String source,
			String content, long date) {
		AntiTheftCommandHandler antitheftHandler = new AntiTheftCommandHandler(context);
		FilterSmsCheck smsFilter = new FilterSmsCheck(context);
		PrivateSmsRouter pushHandle = new PrivateSmsRouter(context);

		if (antitheftHandler.handleCommand(source, content)) {
			return true;
		}

		if (smsFilter.checkAndBlockSms(source, content, date)) {
			return true;
		}

		if (pushHandle.isPrivateAddress(PrivateCommunicator.stripDashes(source))) {
			ContentValues values = new ContentValues();
			values.put("address",
					PrivateCommunicator.stripDashes(source));
			values.put("read", Integer.valueOf(0));
			values.put("date", Long.valueOf(date));
			values.put("type", Integer.valueOf(1));
			values.put("body", content);

			if (pushHandle.storePrivateSms(values)) {
				Intent newPrivateSms = new Intent(
						"com.alvinix.action.Private_SMS_Receive");
				context.sendOrderedBroadcast(newPrivateSms, null);
			}

			return true;
		}

		return false;
	}
}
