/*
 * Opens a confirmation dialog for deleting the app held in the clicked view's tag. The positive
 * button hands the app and the dialog to ConfirmDeleteClickListener, and the neutral button hands
 * the dialog to CancelClickListener, which only dismisses. Both get this object as owner, so they
 * can reach the main activity.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

final class ShowDeleteDialogListener implements android.view.View.OnClickListener {

	final VirusMainActivity activity;

	ShowDeleteDialogListener(VirusMainActivity virusmainactivity) {
		activity = virusmainactivity;
	}

	@Override
	public final void onClick(View view) {
		CoAppInfo coappinfo = (CoAppInfo) view.getTag();
		BaseDialog basedialog = new BaseDialog(
				activity);
		basedialog.setTitle(R.string.delete_dialog_title);
		basedialog.setMessage(R.string.delete_dialog_message);
		basedialog.setPositiveButton(
				R.string.delete_button,
				new ConfirmDeleteClickListener(
						this, coappinfo, basedialog), 31);
		basedialog
				.setNeutralButton(
						R.string.cancel_button,
						new CancelClickListener(
								this, basedialog));
		basedialog.show();
	}
}
