/*
 * Positive-button handler of the exit dialog. After recording a statistic it cancels and unbinds
 * the scan service, then either resets the screen to the initial mode in debugMode or finishes the
 * activity, and it always dismisses the dialog last.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.view.View;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ExitConfirmListener implements View.OnClickListener {
	final HealthCheckActivity activity;
	private final BaseDialog dialog;

	ExitConfirmListener(HealthCheckActivity activity,BaseDialog dialog){
		this.activity = activity;
		this.dialog= dialog;
	}

	@Override
	public final void onClick(View arg0) {
		// record
		activity.getHelper();
		StatisticRecorder.record();
		activity.unbindScanService();
		if(ComodoPimApplication.debugMode){
			activity.scanMode = HealthCheckActivity.MODE_INITIAL;
			// scanMode is set before applyMode so that onBackPressed and onCancelRequested see
			// MODE_INITIAL, and the next main-button press starts a new scan.
			activity.applyMode(activity.scanMode);
		}else{
			activity.finish();
		}

		// finish() only schedules teardown, so the dialog is still dismissed afterwards.
		dialog.dismiss();
	}
}
