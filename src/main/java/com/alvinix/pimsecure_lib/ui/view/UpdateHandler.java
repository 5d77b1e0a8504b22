/*
 * Handles what = 100 for CallBlockView by refetching the rows and then rebuilding the list and
 * title, in that order; other codes are ignored.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
	final CallBlockView owner;

	UpdateHandler(CallBlockView callBlockView)
	{
		owner = callBlockView;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 100:
			owner.fetchData();
			owner.onMessageRefresh3();
			break;
		}
	}
}
