/*
 * Cancel button of the traffic reset dialog: it only dismisses the dialog, leaving the counters
 * and the displayed list unchanged.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class TrafficCancelListener implements View.OnClickListener
{
	private final BaseDialog dialog;
	final TrafficRankingView owner;

	TrafficCancelListener(TrafficRankingView trafficrankingview, BaseDialog dialog1)
	{
		owner = trafficrankingview;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
