/*
 * Handles the set_allsms_read broadcast by opening a FilterDao on the owning view's activity,
 * marking every blocked SMS as read, and closing the DAO again.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pim.filter.FilterDao;

final class AllSmsReadReceiver extends BroadcastReceiver {
	private final SmsBlockView owner;

	AllSmsReadReceiver(SmsBlockView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context ctx, Intent i) {
		FilterDao dao = new FilterDao(owner.activity11);
		dao.open();
		dao.markAllSmsRead();
		dao.close();
	}
}
