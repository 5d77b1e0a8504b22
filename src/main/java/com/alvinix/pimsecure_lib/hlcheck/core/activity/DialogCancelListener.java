/*
 * Click handler for the exit dialog's neutral button. It records a statistic through
 * StatisticRecorder and dismisses the dialog, without changing the activity's mode or the scan.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.view.View;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DialogCancelListener implements View.OnClickListener {
	final HealthCheckActivity activity;
	private final BaseDialog dialog;

	DialogCancelListener(HealthCheckActivity activity,BaseDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		activity.getHelper();
		StatisticRecorder.record();

		dialog.dismiss();
	}
}
