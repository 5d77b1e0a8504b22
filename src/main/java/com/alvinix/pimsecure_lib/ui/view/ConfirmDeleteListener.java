/*
 * Confirm button of the delete-all dialog: it deletes the database row of each item currently held
 * in the owner's list, dismisses the dialog, then sends message 100 so RefreshHandler3 reloads and
 * redraws the list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Message;
import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.RuleItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmDeleteListener implements View.OnClickListener {
	private final BaseDialog dialog;
	private final SmsBlockView owner;

	ConfirmDeleteListener(SmsBlockView owner, BaseDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		FilterDao d = new FilterDao(owner.activity11);
		d.open();
		// Deletes by the ids loaded in the last fetchData, so a row blocked after that load is not
		// in items and is not deleted here.
		for (int i = 0; i < owner.items.size(); i++) {
			// The cast holds because SmsBlockView.fetchData adds only RuleItem objects to items.
			RuleItem ri = (RuleItem) owner.items.get(i);
			d.deleteSmsBlock(ri.id);
		}
		d.close();
		dialog.dismiss();
		Message msg = new Message();
		msg.what = 100;
		owner.refreshHandler3.sendMessage(msg);
	}
}
