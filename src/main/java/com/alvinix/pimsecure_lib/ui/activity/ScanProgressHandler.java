package com.alvinix.pimsecure_lib.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.PimUtils;

/**
 * Progress UI updates for scan.
 * 
 */
final class ScanProgressHandler extends Handler
{
	private final DeviceOptimizerActivity activity;


	ScanProgressHandler(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	/**
	 * Handles the scan start, scan progress and scan finished messages.
	 * 
	 */
	@Override
	public final void handleMessage(Message msg)
	{
		// All three message kinds read from the same Bundle; app and package names are null where
		// a message does not carry them.
		Bundle b = msg.getData();
		String app_name = b.getString("appname");
		String package_name = b.getString("packageName");

		switch (msg.what)
		{
		// At the start of a scan the memory total is reset and the app count is stored as the
		// divisor for progress.
		case 769:
		{
			this.activity.memorySize = 0.0F;
			this.activity.appCount = b.getInt("scan_count");
			break;
		}

		case 770:
		{
			this.activity.cacheCount = b.getInt("scan_current");

			// Integer percentage: 3 of 40 apps gives 300 / 40 = 7.
			int progress = (this.activity.cacheCount * 100 / this.activity.appCount);

			// protect from invalid progress
			progress = progress < 0 ? 0 : progress;
			progress = progress > 100 ? 100 : progress;
			this.activity.progressBar.setProgress(progress);

			float memSize = b.getFloat("mem_size");
			this.activity.memorySize += memSize;

			// add icon with memory value
			Drawable icon = PimUtils.getAppIcon(this.activity.self, package_name);
			DeviceOptimizerActivity.addAppItem(this.activity, app_name, icon);

			// wake up cache cleaner 
			synchronized (this.activity.cacheCleaner)
			{
				this.activity.cacheCleaner.notify();
			}
			break;
		}

		case 768:
			// scanning is cleared at the end, so a repeat of this message does nothing.
			if (this.activity.scanning)
			{
				this.activity.actionBarHelper.clearSystemOptimizerFirstInto();

				this.activity.contentFrame.setVisibility(View.GONE);

				this.activity.optimizeButton.setVisibility(View.GONE);

				// Show the clean button
				this.activity.cleanButton.setVisibility(View.VISIBLE);

				this.activity.showProgress(10, this.activity.progressMessage);
				this.activity.showProgress(2, this.activity.getString(R.string.scan_status_text));

				new Thread(this.activity.refreshTask).start();
				// The rest follows three seconds later from the queue, so the UI thread is not
				// held and the status text can draw.
				postDelayed(new Runnable()
				{
					public void run()
					{
						// Clean the memory
						CacheCleanerActivity.freeStorage(activity.self);

						activity.statusText.setText(R.string.scan_result_text);
						activity.scanning = false;
						activity.confirmExit = false;
					}
				}, 3000);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
