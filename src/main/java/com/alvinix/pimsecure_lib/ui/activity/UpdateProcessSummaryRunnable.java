/*
 * Writes the running process count and memory percentage into the app count text, choosing the
 * argument order the format needs.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.R;

final class UpdateProcessSummaryRunnable implements Runnable
{
	final RunningProcessStatsRunnable	loader;
	private final int processCount;
	private final String percentText;
	UpdateProcessSummaryRunnable(final RunningProcessStatsRunnable runnable, final int processCount, final String percentText)
	{
		this.loader = runnable;
		this.processCount = processCount;
		this.percentText = percentText;
	}

	@Override
	public final void run()
	{
		String tx= "";
		// When hasDigitBeforeString is true the count goes first, otherwise the percent text does,
		// for example 42 and 75%.
		if(loader.activity.hasDigitBeforeString(R.string.process_summary_format))
		{
			tx = String.format(loader.activity.getString(R.string.process_summary_format), this.processCount, percentText);
		}
		else
		{
			tx = String.format(loader.activity.getString(R.string.process_summary_format), percentText, this.processCount);
		}
		loader.activity.appCountText.setText(tx);
	}
}
