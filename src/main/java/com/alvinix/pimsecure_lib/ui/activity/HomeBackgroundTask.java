/*
 * Runs the update check with the home activity's context and handler, on the thread that executes
 * it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.update.AutoUpdater;

/**
 * Task that checks for updates.
 * 
 */
final class HomeBackgroundTask implements Runnable
{
	private final HomeActivity activity;


	HomeBackgroundTask(final HomeActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		AutoUpdater.getInstance(activity.context, activity.handler).checkForUpdate();
	}
}
