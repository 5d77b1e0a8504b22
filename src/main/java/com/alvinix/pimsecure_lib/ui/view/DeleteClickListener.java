package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

final class DeleteClickListener implements View.OnClickListener {
	final ApkBackupView owner;

	DeleteClickListener(ApkBackupView owner) {
		this.owner = owner;
	}

	/**
	 * Files are touched only after confirmation. Cancelling runs NoopRunnable, so files and
	 * selection stay as they are.
	 */
	public void onClick(View view) {
		 PreferenceDialogBuilder.create(owner.activity3)
			      .setTitle(R.string.delete_confirm_title)
			      .setMessage(R.string.delete_confirm_message)
			      .setOnConfirm(new DeleteFilesRunnable(this))
			      .setOnCancel(new NoopRunnable(this)).show();
	}
}
