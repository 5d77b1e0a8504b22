/*
 * Runs on the view's handler once loading ends: sorts the rows by total bytes, refreshes the list,
 * closes the progress dialog and picks the list or empty layout.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.AppUsageItem;

final class PostLoadRunnable implements Runnable
{
	final LoadTrafficRunnable owner;

	PostLoadRunnable(LoadTrafficRunnable loadtrafficrunnable)
	{
		owner = loadtrafficrunnable;
	}

	@Override
	public final void run()
	{
		// sort by total traffic, largest first
		try
		{
			// Bubble sort making size passes over adjacent pairs and swapping when the left total
			// is smaller; e.g. 5, 9, 2 becomes 9, 5, 2 after the first pass.
			int size = owner.owner.items.size();
			for (int i = 0; i < size; i++)
			{
				for (int j = 0; j < size - 1; j++)
				{
					AppUsageItem item = (AppUsageItem) owner.owner.items.get(j);
					AppUsageItem item1 = (AppUsageItem) owner.owner.items.get(j + 1);
					if (item.totalBytes < item1.totalBytes)
					{
						owner.owner.items.set(j, item1);
						owner.owner.items.set(j + 1, item);
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.dismissProgressDialog();
		// The empty layout shows when no app has traffic.
		if (owner.owner.items.size() > 0)
		{
			owner.owner.listLayout.setVisibility(View.VISIBLE);
			owner.owner.emptyLayout.setVisibility(View.GONE);
		}
		else
		{
			owner.owner.listLayout.setVisibility(View.GONE);
			owner.owner.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
