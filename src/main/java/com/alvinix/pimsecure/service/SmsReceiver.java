/*
 * Filters incoming SMS by joining the PDUs of one broadcast into a single message with the first
 * timestamp and sender. That message then goes through a blacklist filter, a content filter and a
 * private-number check, in that order. Any match aborts the broadcast so later receivers never see
 * it. A message from a private number is also stored in the private store, and a successful insert
 * sends the private-SMS-received broadcast.
 */
package com.alvinix.pimsecure.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.alvinix.core.filter.SmsContentFilter;
import com.alvinix.core.phone.SmsBlacklistFilter;
import com.alvinix.core.privacy.PhoneNumberNormalizer;
import com.alvinix.core.privacy.PrivateSmsStore;

public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("SmsReceiver", "onReceive()");

		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

			Bundle bundle = intent.getExtras();
			SmsMessage[] message = null;
			if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				// A multipart message arrives as several PDUs, each decoded in order.
				message = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}
				SmsBlacklistFilter blk = new SmsBlacklistFilter(context);
				SmsContentFilter filter = new SmsContentFilter(context);
				PrivateSmsStore pss = new PrivateSmsStore(context);
				StringBuffer body = new StringBuffer();
				long dataMillis = 0l;
				String address = "";
				for (int i = 0; i < message.length; i++) {
					SmsMessage msg = message[i];
					// The first nonzero timestamp and the first nonempty address among the parts
					// are kept, and the bodies are concatenated, so parts "Hel" and "lo" give
					// "Hello".
					if (dataMillis == 0l) {
						dataMillis = msg.getTimestampMillis();
					}
					if (address.length() == 0) {
						address = msg.getOriginatingAddress();
					}
					body.append(msg.getDisplayMessageBody());
				}
				// The blacklist filter gets the trimmed body; the content filter below gets the
				// untrimmed body plus the timestamp.
				if (blk.filter(address, body.toString().trim())) {
					abortBroadcast();
					return;
				}
				if (filter.filter(address, body.toString(), dataMillis)) {
					abortBroadcast();
					return;
				}
				if (pss.isPrivateNumber(PhoneNumberNormalizer
						.normalize(address))) {
					abortBroadcast();
					// Stored as unread, type 1, under the normalized address so it matches the
					// private-number lookup.
					ContentValues values = new ContentValues();
					values.put("address", PhoneNumberNormalizer
							.normalize(address));
					values.put("read", 0);
					values.put("date", dataMillis);
					values.put("type", 1);
					values.put("body", body.toString());
					if (pss.insertSms(values)) {
						context
								.sendOrderedBroadcast(
										new Intent(
												"com.alvinix.action.Private_SMS_Receive"),
										null);
					}
				}
			}
		}
	}
}
