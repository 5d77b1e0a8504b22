/*
 * Receives the call-log refresh and missed private call broadcasts for PrivateCallView and handles
 * both the same way.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PrivateCallReceiver extends BroadcastReceiver
{
	final PrivateCallView owner;

	PrivateCallReceiver(PrivateCallView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH"))
		{
			// Setting refreshPending first makes the next fetchData pass true to
			// loadPrivateCallLog.
			owner.refreshPending = true;
			owner.startLoading();
			// An ordered broadcast is aborted here, so lower-priority receivers do not get it.
			if (isOrderedBroadcast())
			{
				abortBroadcast();
			}
		} else if (intent.getAction().equals("com.alvinix.action.Missed_Private_Call"))
		{
			owner.refreshPending = true;
			owner.startLoading();
			if (isOrderedBroadcast())
			{
				abortBroadcast();
			}
		}
	}
}
