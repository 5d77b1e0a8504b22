package com.alvinix.pimsecure_lib.ui.activity;

import android.text.format.Formatter;
import android.view.View;

import com.alvinix.pimsecure_lib.R;

/**
 * Clean button of the cache cleaner: frees the cache of all apps, then empties the list and shows
 * a summary of nothing left.
 */
final class CacheClearClickListener implements View.OnClickListener
{
	private final CacheCleanerActivity activity;


	CacheClearClickListener(final CacheCleanerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		CacheCleanerActivity.freeStorage(activity);
		activity.cacheEntries.clear();
		activity.adapter.notifyDataSetChanged();
		activity.totalCount = 0;
		activity.totalSize = Formatter.formatFileSize(activity, 0L);
		// Same argument order rule as in onCreate.
		if (activity.hasDigitBeforeString(R.string.cache_summary_sample))
		{
			activity.summaryView.setText(String.format(activity.getString(R.string.cache_summary_format),
					activity.totalCount, activity.totalSize));
		}
		else
		{
			activity.summaryView.setText(String.format(activity.getString(R.string.cache_summary_format),
					activity.totalSize, activity.totalCount));
		}
	}
}
