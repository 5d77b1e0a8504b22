/*
 * Asks for confirmation before deleting the selected archives. The positive action runs
 * DeleteFilesRunnable, and the negative action runs NoopRunnable, which does nothing.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

final class DeleteClickListener implements View.OnClickListener {
	final ApkBackupView owner;

	DeleteClickListener(ApkBackupView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		 PreferenceDialogBuilder.create(owner.activity3)
			      .withTitle(R.string.delete_confirm_title)
			      .withMessage(R.string.delete_confirm_message)
			      .withPositiveAction(new DeleteFilesRunnable(this))
			      .withNegativeAction(new NoopRunnable(this)).show();
	}
}
