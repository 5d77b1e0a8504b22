/*
 * Reloads the blocked-call list on the refresh broadcast, but only while the host FilterActivity
 * shows tab 1; the cast requires the host to be a FilterActivity.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;

final class RefreshReceiver extends BroadcastReceiver
{
	final CallBlockView owner;

	RefreshReceiver(CallBlockView callBlockView)
	{
		owner = callBlockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (((FilterActivity) owner.activity5).getCurrentTab() == 1)
		{
			Message message = new Message();
			message.what = 100;
			owner.handler.sendMessage(message);
		}
	}
}
