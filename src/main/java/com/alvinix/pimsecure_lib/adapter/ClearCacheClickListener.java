/*
 * Asks for confirmation before deleting the entry at index. A click opens a BaseDialog whose
 * delete button runs ConfirmOkListener2 and whose cancel button runs ConfirmCancelListener, and
 * both of them read back this listener.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ClearCacheClickListener implements View.OnClickListener {
	/**
	 * Package-visible so that ConfirmOkListener2 can read it through its parent reference when it
	 * deletes.
	 */
	int index;
	final RuleListAdapter owner;
	
	public ClearCacheClickListener(RuleListAdapter outter, int idx) {
		this.owner = outter;
		this.index = idx;
	}

	@Override
	public final void onClick(View v) {
		BaseDialog alertDialog = new BaseDialog(this.owner.context);
	    alertDialog.setTitle(R.string.delete_title);
	    alertDialog.setMessage(this.owner.context.getString(R.string.delete_message));
	    alertDialog.setPositiveButton(R.string.delete, new ConfirmOkListener2(this, alertDialog), 33);
	    alertDialog.setNeutralButton(R.string.cancel, new ConfirmCancelListener(this, alertDialog));
	    alertDialog.show();
	}
}
