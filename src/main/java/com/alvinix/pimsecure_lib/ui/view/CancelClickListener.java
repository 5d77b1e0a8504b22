/*
 * Click listener that asks the dialog's BackupManager to cancel but does not close the dialog
 * itself.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final BackupProgressDialog owner;
	
	CancelClickListener(BackupProgressDialog p_dlg) {
		owner = p_dlg;
	}

	@Override
	public final void onClick(View view) {
		owner.task.cancel();
		return;
	}
}
