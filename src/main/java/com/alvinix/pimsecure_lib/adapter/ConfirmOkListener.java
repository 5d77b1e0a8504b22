/*
 * Handles the confirm button of ItemClickListener's dialog. It deletes the keyword with the row's
 * itemId, tells the ActionListAdapter's handler with message 100, then closes the dialog.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.os.Message;
import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmOkListener implements View.OnClickListener {
    ConfirmOkListener(ItemClickListener itemclicklistener,
		      BaseDialog basedialog) {
	owner = itemclicklistener;
	dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
	FilterDao filterdao = new FilterDao(this.owner.owner.context);
	// The DAO is opened and closed around the single delete, so no connection stays open after the
	// click.
	filterdao.open();
	filterdao.deleteKeyword(this.owner.itemId);
	filterdao.close();
	Message message = new Message();
	message.what = 100;
	this.owner.owner.handler.sendMessage(message);
	this.dialog.dismiss();
    }

    private final BaseDialog dialog;

    final ItemClickListener owner;
}
