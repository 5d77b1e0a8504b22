/*
 * Handles the result of the SIM-changed broadcast: on success it stores the current SIM info and
 * clears the retry count. On any other result, it starts the retry task on a new thread while
 * fewer than three retries are recorded.
 */
package com.alvinix.pimsecure.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvinix.ActionManager;
import com.alvinix.ActionManagerProvider;
import com.alvinix.core.phone.SimInfo;

public class SendResultReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("SendResultReceiver", intent.getAction());
		ActionManager settings = ActionManagerProvider.getActionManager();
		int count = 0;
		if (intent.getAction().equals("com.alvinix.pimsecure.simcardchanged")) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				settings.setSimInfo(SimInfo.read(context));
				settings.setSimRetryCount(0);
				break;
			default:
				count = settings.getSimRetryCount();
				// Counts 0, 1 and 2 start a retry; at 3 or more, nothing more happens.
				if (count < 3) {
					new Thread(new SimRetryTask(this, count, context, settings))
							.start();
				}
				break;
			}
		}
	}
}
