/*
 * Reads memory info and the running process count on a worker thread, then posts the process count
 * and a percentage string to the optimizer's UI handler for display. Any exception is printed and
 * nothing is posted.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pim.app.AppRecord;

import java.text.NumberFormat;

/**
 * Retrieves summary information about running processes.
 * 
 */
final class RunningProcessStatsRunnable implements Runnable
{
	final DeviceOptimizerActivity activity;


	RunningProcessStatsRunnable(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		try
		{
			AppInfoManager appInfoManager = new AppInfoManager();
			StorageInfo si = StorageInfo.instance;
			AppRecord memData = si.getMemoryInfo(this.activity.self);

			// Update the memory counters
			final Float percent = (memData.score - memData.size) / memData.score;
			// The fraction is (score - size) / score; for example score 4 and size 1 give 0.75,
			// which the percent format shows as 75% in the default locale.
			NumberFormat percentFormat = NumberFormat.getPercentInstance();
			String percentText = percentFormat.format(percent);

			int total = appInfoManager.getRunningProcessCount();

			// Text views are changed only in the posted runnable, never on this thread.
			activity.uiHandler.post(new UpdateProcessSummaryRunnable(this, total, percentText));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
