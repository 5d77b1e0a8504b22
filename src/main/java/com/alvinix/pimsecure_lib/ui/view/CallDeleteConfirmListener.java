/*
 * Handles the confirm button of the delete-all dialog: it deletes every row currently loaded in
 * the call block view, closes the dialog and asks the view to reload.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Message;
import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.LabeledItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CallDeleteConfirmListener implements View.OnClickListener
{
	private final BaseDialog dialog;
	final CallBlockView owner;

	CallDeleteConfirmListener(CallBlockView callBlockView, BaseDialog dialog1)
	{
		owner = callBlockView;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view)
	{
		FilterDao dao = new FilterDao(owner.activity5);
		dao.open();
		// Deletes by each loaded row's kind, so only rows present in items since the last
		// fetchData are removed.
		for (int i = 0; i < owner.items.size(); i++)
		{
			dao.deleteCallBlock(((LabeledItem) owner.items.get(i)).kind);
		}
		dao.close();
		dialog.dismiss();
		// Message 100 makes UpdateHandler refetch the rows and rebuild the list and title.
		Message message = new Message();
		message.what = 100;
		owner.handler.sendMessage(message);
	}
}
