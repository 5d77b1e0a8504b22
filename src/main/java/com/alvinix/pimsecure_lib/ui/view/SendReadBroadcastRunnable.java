/*
 * Sends the read-all broadcast from the view's activity; CallBlockView posts it three seconds
 * after onStart so that ReadAllReceiver marks the calls read.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;

final class SendReadBroadcastRunnable implements Runnable
{
	final CallBlockView owner;

	SendReadBroadcastRunnable(CallBlockView callBlockView)
	{
		owner = callBlockView;
	}

    @Override
    public final void run()
    {
    	Intent intent = new Intent("com.alvinix.pimsecure_lib.set_allcalls_read");
    	owner.activity.sendBroadcast(intent);
    }
}
