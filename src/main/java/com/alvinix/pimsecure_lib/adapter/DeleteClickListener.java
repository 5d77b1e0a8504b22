/*
 * Opens a delete confirmation for one ButtonItemAdapter row. OK goes to DeleteConfirmListener and
 * cancel to CancelClickListener; each receives this listener and the dialog.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DeleteClickListener implements android.view.View.OnClickListener {

	final ButtonItemAdapter adapter;
	/**
	 * Holds the value ButtonItemAdapter passes, which is the item's code2. DeleteConfirmListener
	 * deletes by it.
	 */
	int position;

	public DeleteClickListener(ButtonItemAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		BaseDialog dialog;
		dialog = new BaseDialog(adapter.context);
		dialog.setTitle(R.string.delete_title);
		dialog.setMessage(adapter.context.getString(R.string.delete_message));
		dialog.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, dialog), 31);
		dialog.setNeutralButton(R.string.cancel, new CancelClickListener(this, dialog));
		dialog.show();
	}
}
