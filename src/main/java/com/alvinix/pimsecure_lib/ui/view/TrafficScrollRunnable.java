/*
 * Scrolls the traffic list smoothly to the clicked row, reaching the list through the click
 * listener's owner view.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class TrafficScrollRunnable implements Runnable
{
	private final int position;
	final TrafficItemClickListener owner;

	TrafficScrollRunnable(TrafficItemClickListener listener, int val)
	{
		owner = listener;
		position = val;
	}

	@Override
	public final void run()
	{
		owner.owner.listView.smoothScrollToPosition(position);
	}
}
