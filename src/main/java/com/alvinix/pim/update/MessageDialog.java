/*
 * Posted by BaseUpdater.showRetryDialog; shows a network error message with a neutral OK button
 * that only closes the dialog, leaving the update chain stopped.
 */
package com.alvinix.pim.update;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class MessageDialog implements Runnable {
	final BaseUpdater owner;
	MessageDialog(BaseUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		BaseDialog baseDialog = new BaseDialog(owner.context);
		baseDialog.setTitle(R.string.errorTitle);
		baseDialog.setMessage(R.string.networkErrorMessage);
		baseDialog.setNeutralButton(R.string.okButton, new DismissListener(owner, baseDialog));
		baseDialog.show();
	}
}
