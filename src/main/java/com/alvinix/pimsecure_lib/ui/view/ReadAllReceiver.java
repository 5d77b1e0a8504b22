/*
 * Marks every blocked call as read when the read-all broadcast arrives; CallBlockView registers it
 * in onStart and sends itself that broadcast three seconds later.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pim.filter.FilterDao;

final class ReadAllReceiver extends BroadcastReceiver
{
	final CallBlockView owner;

	ReadAllReceiver(CallBlockView callBlockView)
	{
		owner = callBlockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		FilterDao dao5 = new FilterDao(owner.activity5);
        dao5.open();
        dao5.markAllCallRead();
        dao5.close();
	}
}
