/*
 * Starts the traffic monitor service about two seconds after the runnable begins, on whatever
 * thread runs it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.service.TrafficService;

/**
 * Starts the traffic monitor service after a delay.
 * 
 */
final class DelayedTrafficServiceStarter implements Runnable
{
	private final HomeActivity	activity;

	DelayedTrafficServiceStarter(final HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			// If the sleep is interrupted, the exception is swallowed and the service starts
			// early.
			Thread.sleep(2000);
		}
		catch (Exception e)
		{
		}
		TrafficService.start(activity);
	}

}
