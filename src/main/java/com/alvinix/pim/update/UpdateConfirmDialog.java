/*
 * Asks the user to confirm a download of the given URLs. Any dialog the updater still shows is
 * closed and replaced, and the new one is kept in owner.dialog so UpdateConfirmListener can close
 * it. Update starts the download, and Skip passes version info to the next updater.
 */
package com.alvinix.pim.update;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class UpdateConfirmDialog implements Runnable {
	final BaseUpdater owner;
	private final String str;
	private final String[] names;

	UpdateConfirmDialog(BaseUpdater owner, String str, String[] names) {
		this.owner = owner;
		this.str = str;
		this.names = names;
	}

	@Override
	public final void run() {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		owner.dialog = new BaseDialog(owner.context);
		owner.dialog.setTitle(R.string.confirmUpdateTitle);
		owner.dialog.setMessage(str);
		owner.dialog.setPositiveButton(R.string.updateButton, new UpdateConfirmListener(
				this, names), 31);
		owner.dialog.setNeutralButton(R.string.skipButton, new DismissAndContinueListener(owner, owner.dialog));
		owner.dialog.show();
	}
}
