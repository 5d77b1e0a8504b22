package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.IconEntry;

/**
 * A tap on an app in the cache cleaner opens the system's details screen of that app, where its
 * cache can be cleared alone.
 */
final class CacheItemClickListener implements AdapterView.OnItemClickListener
{
	private final CacheCleanerActivity activity;


	CacheItemClickListener(final CacheCleanerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		IconEntry entry = activity.cacheEntries.get(position);
		CacheCleanerActivity.showAppDetails(activity, entry.packageName);
	}
}
