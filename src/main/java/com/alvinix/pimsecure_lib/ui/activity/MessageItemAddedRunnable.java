package com.alvinix.pimsecure_lib.ui.activity;

/**
 * Scrolls the optimizer's list to the message row just added.
 */
final class MessageItemAddedRunnable extends AppItemAddedRunnable
{
	MessageItemAddedRunnable(final DeviceOptimizerActivity activity)
	{
		super(activity);
	}
}
