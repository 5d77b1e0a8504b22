/*
 * Built by showMessage and run on the handler's thread. It dismisses any dialog still showing,
 * then replaces owner.dialog with a new BaseDialog that carries the title, the message and an OK
 * button that closes it.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ShowMessageRunnable implements Runnable {
	final ApkBackupView owner;
	private final String message;
	private final String title;

	ShowMessageRunnable(ApkBackupView view, String title,
			String message) {
		this.owner = view;
		this.title = title;
		this.message = message;
	}

	public void run() {
		if ((this.owner.dialog != null) && (this.owner.dialog.isShowing())) {
			this.owner.dialog.dismiss();
		}

		// Replacing the field means DismissClickListener always closes the newest dialog.
		this.owner.dialog = new BaseDialog(this.owner.activity3);
		this.owner.dialog.setTitle(this.title);
		this.owner.dialog.setMessage(this.message);
		this.owner.dialog.setPositiveButton(R.string.ok,
				new DismissClickListener(this), 31);
		this.owner.dialog.show();
	}
}
