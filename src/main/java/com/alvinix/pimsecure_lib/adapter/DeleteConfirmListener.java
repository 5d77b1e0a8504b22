/*
 * Deletes the white-list entry keyed by the parent's stored value, then posts message 100 to the
 * ButtonItemAdapter's handler and dismisses the dialog.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.os.Message;
import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DeleteConfirmListener implements android.view.View.OnClickListener {

	private final BaseDialog dialog;
	final DeleteClickListener parent;

	DeleteConfirmListener(DeleteClickListener dialoglistener, BaseDialog basedialog) {
		super();
		parent = dialoglistener;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View v) {
		FilterDao dao = new FilterDao(parent.adapter.context);
		dao.open();
		dao.deleteWhite(parent.position);
		dao.close();
		// Sent after close. The adapter's handler must be non-null by now.
		Message msg = new Message();
		msg.what = 100;
		parent.adapter.handler.sendMessage(msg);
		dialog.dismiss();
	}
}
