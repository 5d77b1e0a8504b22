/*
 * Confirms the traffic reset: it resets the counters through TrafficService, switches the ranking
 * view to its empty layout, closes the dialog, then reloads the data, which queues the new list on
 * the view's handler.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.service.TrafficService;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ClearTrafficConfirmListener implements View.OnClickListener
{
	private final BaseDialog dialog;
	final TrafficRankingView owner;

	ClearTrafficConfirmListener(TrafficRankingView trafficrankingview, BaseDialog dialog1)
	{
		owner = trafficrankingview;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view)
	{
		TrafficService.resetTraffic(owner.activity6, 1);
		owner.listLayout.setVisibility(View.GONE);
		owner.emptyLayout.setVisibility(View.VISIBLE);
		dialog.dismiss();
		owner.loadTrafficData();
		owner.adapter.notifyDataSetChanged();
	}
}
