/*
 * Posted by checkForUpdate when no network is connected and UI is on. Builds a new dialog with the
 * network error text and an OK button that only dismisses it, so the chain ends here.
 */
package com.alvinix.pim.update;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class NetworkErrorDialog implements Runnable {
	final BaseUpdater owner;

	NetworkErrorDialog(BaseUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
        BaseDialog baseDialog = new BaseDialog(owner.context);
        if (baseDialog.isShowing()) {
        	baseDialog.dismiss();
        }
        baseDialog.setTitle(R.string.errorTitle);
        baseDialog.setMessage(owner.context.getString(R.string.networkErrorMessage));
        baseDialog.setPositiveButton(R.string.okButton, new DismissListener(owner, baseDialog), 31);
        baseDialog.show();
	}
}
