/*
 * Back handler for the exit dialog built in onCancelRequested. It only dismisses the dialog,
 * recording nothing and leaving the activity's mode and scan as they were.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DialogDismissListener implements View.OnClickListener {
	final HealthCheckActivity activity;
	private final BaseDialog dialog;

	DialogDismissListener(HealthCheckActivity activity,BaseDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
