/*
 * Handles the confirm button of the delete dialog from ClearCacheClickListener. It deletes the SMS
 * block entry at that listener's index, notifies the owning adapter's handler, then closes the
 * dialog.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.os.Message;
import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmOkListener2 implements View.OnClickListener {
	final ClearCacheClickListener parent;
	private final BaseDialog dialog;
	
	ConfirmOkListener2(ClearCacheClickListener outter, BaseDialog dialog) {
		this.parent = outter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		FilterDao dao = new FilterDao(this.parent.owner.context);
        dao.open();
        dao.deleteSmsBlock(this.parent.index);
        // The DAO is closed before the message is sent, so the delete has finished before the
        // handler is signalled.
        dao.close();
        
        Message message = new Message();
        message.what = 100;
        this.parent.owner.handler.sendMessage(message);
        
        dialog.dismiss();
	}
}
