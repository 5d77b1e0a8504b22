/*
 * Click handler that only closes its dialog; the update chain does not continue from it.
 */
package com.alvinix.pim.update;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissListener implements View.OnClickListener {
	final BaseUpdater owner;
	private final BaseDialog dialog;

	DismissListener(BaseUpdater owner, BaseDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
