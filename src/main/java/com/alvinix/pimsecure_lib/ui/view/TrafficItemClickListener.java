/*
 * Toggles the system flag of the clicked traffic row, clears it on every other row, refreshes the
 * list and posts a smooth scroll to that row.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.AppUsageItem;

final class TrafficItemClickListener implements AdapterView.OnItemClickListener
{
	final TrafficRankingView owner;

	TrafficItemClickListener(TrafficRankingView trafficrankingview)
	{
		owner = trafficrankingview;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		for (int i = 0; i < owner.items.size(); i++)
		{
			AppUsageItem item = (AppUsageItem) owner.items.get(i);
			// E.g. with row 2 set, clicking row 2 clears all flags; clicking row 4 sets only row
			// 4.
			item.system = i == position && !item.system;
		}
		owner.adapter.notifyDataSetChanged();
		owner.handler.post(new TrafficScrollRunnable(this, position));
	}
}
