/*
 * Runs on the traffic view's handler and replaces the view's rows in place with the newly built
 * list, then notifies the adapter.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.util.List;

final class UpdateListRunnable implements Runnable
{
	private final List items;
	final TrafficRankingView owner;

	UpdateListRunnable(TrafficRankingView trafficrankingview, List list)
	{
		owner = trafficrankingview;
		items = list;
	}

	@Override
	public final void run()
	{
		owner.items.clear();
		owner.items.addAll(items);
		owner.adapter.notifyDataSetChanged();
	}
}
