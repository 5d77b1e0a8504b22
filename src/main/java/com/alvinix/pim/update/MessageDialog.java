package com.alvinix.pim.update;

import com.alvinix.pimsecure_lib.StringRes;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class MessageDialog implements Runnable {
	final BaseUpdater owner;
	MessageDialog(BaseUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		BaseDialog baseDialog = new BaseDialog(owner.context);
		baseDialog.setTitle(StringRes.errorTitle);
		baseDialog.setMessage(StringRes.networkErrorMessage);
		baseDialog.setNeutralButton(StringRes.okButton, new DismissListener(owner, baseDialog));
		baseDialog.show();
	}
}
