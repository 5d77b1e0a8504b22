package com.alvinix.pimsecure_lib.ui.activity;

/**
 * Scrolls the optimizer's list to the row just added.
 */
class AppItemAddedRunnable implements Runnable
{
	final DeviceOptimizerActivity activity;


	AppItemAddedRunnable(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		activity.appList.setSelection(activity.items.size() - 1);
	}
}
