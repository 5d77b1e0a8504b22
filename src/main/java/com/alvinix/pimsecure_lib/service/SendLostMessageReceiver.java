/*
 * Sends the anti-theft text to the buddy number and handles the related actions. The send action,
 * which the retry alarm also delivers, texts the stored message and counts attempts. The result
 * action adjusts that count from the send outcome. The SIM-ready and check actions run a SIM
 * change check, and airplane mode turning off waits five seconds. cancelRetryAlarm stops the
 * retries once a send succeeds, inputs are missing or attempts pass three.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pim.antitheft.PasswordChangeDialog;
import com.alvinix.pimsecure_lib.global.AppLog;

import java.util.ArrayList;

public class SendLostMessageReceiver extends BroadcastReceiver {

	public static String logTag = "SendLostMessageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		AppLog.AppLogger.info(logTag, intent.getAction());

		Bundle extras = intent.getExtras();

		PreferenceStore p = PreferenceStore.getInstance();
		if (intent.getAction().equals(
				"com.alvinix.pimsecure_lib.sendlostmessage_result")) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				p.setAntitheftImsi(AntiTheftUtils.getSubscriberId2(context));
				p.setAntitheftSimcardSendErrorCount(0);
				cancelRetryAlarm(context);
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				// A failed send takes back its attempt without going below 0: count 0 becomes 1 on
				// sending and returns to 0 on failure, so only attempts without a failure result
				// add up toward the limit.
				int count = p.getAntitheftSimcardSendErrorCount();
				p.setAntitheftSimcardSendErrorCount(count > 0 ? count - 1
						: count);
				break;
			}
		} else if (intent.getAction().equals(
				"com.alvinix.pimsecure_lib.sendlostmessage")) {

			int errorCount = p.getAntitheftSimcardSendErrorCount();
			if (errorCount < 0) {
				errorCount = 0;
			}

			String buddyNumber = p.getAntitheftBuddyNumber();
			String sendMsg = p.getAntitheftSendMsg();
			String imsi = AntiTheftUtils.getSubscriberId2(context);
			// A missing number, message or subscriber id ends retrying instead of sending.
			if (buddyNumber.length() == 0 || sendMsg == null
					|| sendMsg.length() == 0 || imsi.length() == 0) {
				cancelRetryAlarm(context);
				return;
			}

			Intent itSend = new Intent(
					"com.alvinix.pimsecure_lib.sendlostmessage_result");
			// Request code 0 and flags 0 give the same sent-result intent on every attempt; its
			// result comes back to this receiver as the result action.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, itSend, 0);
			ArrayList<PendingIntent> piList = new ArrayList<PendingIntent>();
			piList.add(pi);

			// The count rises before sending and is saved right after.
			errorCount++;

			SmsManager smsManager = SmsManager.getDefault();
			ArrayList<String> texts = smsManager.divideMessage(sendMsg);
			smsManager.sendMultipartTextMessage(buddyNumber, null, texts,
					piList, null);

			p.setAntitheftSimcardSendErrorCount(errorCount);

			// Counts 1 to 3 keep retrying; on the fourth attempt the current subscriber id is
			// recorded, the count reset and the alarm cancelled.
			if (errorCount > 3) {
				p.setAntitheftImsi(AntiTheftUtils.getSubscriberId2(context));
				p.setAntitheftSimcardSendErrorCount(0);
				cancelRetryAlarm(context);
			}
		} else if (intent.getAction().equals(
				"android.intent.action.AIRPLANE_MODE")) {
			if (extras != null) {
				boolean enableAirplane = extras.getBoolean("state");
				if (!enableAirplane) {
					AppLog.AppLogger.debug(logTag,
							"android.intent.action.AIRPLANE_MODE:"
									+ enableAirplane);
					try {
						Thread.sleep(5 * 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (intent.getAction().equals(
				"com.alvinix.pimsecure_lib.checksimcardchanged")
				|| intent.getAction().equals(
						"android.intent.action.SIM_STATE_CHANGED")) {

			TelephonyManager tmg = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int cardState = tmg.getSimState();
			// The SIM check runs only when the card reports ready.
			if (cardState == TelephonyManager.SIM_STATE_READY) {
				PasswordChangeDialog ps = new PasswordChangeDialog(context, p);
				ps.checkSimChange();
			}
		}
	}

	private static void cancelRetryAlarm(Context context) {
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent itAlarm = new Intent("com.alvinix.pimsecure_lib.sendlostmessage");
		// AlarmManager.cancel matches by the intent's action and the request code, so only an
		// alarm set with this action and code 0 is removed.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, itAlarm, 0);
		alarm.cancel(pi);
	}
}
