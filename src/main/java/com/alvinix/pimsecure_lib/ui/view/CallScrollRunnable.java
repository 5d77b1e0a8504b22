/*
 * Scrolls the call block list smoothly to the row that was clicked, reaching the list through the
 * click listener's owner view.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class CallScrollRunnable implements Runnable
{
	private final int position;
	final CallItemClickListener owner;

	CallScrollRunnable(CallItemClickListener listener, int val)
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
