package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.scan.AppScanner;
import com.alvinix.pimsecure_lib.R;

/**
 * Starts an optimization: shows the progress and the list of closed apps and lets an AppScanner
 * close the background processes one by one, reporting to the activity's ScanProgressHandler.
 */
final class OptimizeClickListener implements View.OnClickListener
{
	private final DeviceOptimizerActivity activity;


	OptimizeClickListener(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.progressBar.setProgress(0);
		activity.progressMessage = activity.getString(R.string.optimizer_progress);
		activity.statusText.setText(activity.progressMessage);

		activity.cacheLayout.clearAnimation();
		activity.cacheLayout.setVisibility(View.GONE);
		activity.contentFrame.setVisibility(View.VISIBLE);
		activity.listContainer.setVisibility(View.VISIBLE);
		activity.optimizeButton.setVisibility(View.GONE);

		// Back now asks before leaving, until ScanProgressHandler reports the end of the run.
		activity.scanning = true;
		activity.confirmExit = true;
		activity.startTime = System.currentTimeMillis();

		activity.cacheCleaner = new AppScanner(activity.self, DeviceOptimizerActivity.TAG);
		activity.cacheCleaner.setHandler(activity.uiHandler);
		new Thread(activity.cacheCleaner).start();
	}
}
