/*
 * Passes every filter click straight to the activity's filter panel with the clicked view.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class FilterClickListener implements View.OnClickListener
{
	private final FilterActivity activity;


	FilterClickListener(final FilterActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.getFilterPanel().onFilterClick(v);
	}
}
