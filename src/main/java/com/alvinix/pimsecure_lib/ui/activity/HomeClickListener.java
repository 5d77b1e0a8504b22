/*
 * Handles home screen clicks; only the settings button does anything.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.global.AppLog;

final class HomeClickListener implements View.OnClickListener
{
	private final HomeActivity activity;


	HomeClickListener(final HomeActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		// Compared by reference, so clicks on any other view are ignored.
		if (v == activity.settingsButton)
		{
			AppLog.ShareHelper.share(activity.context);
		}
	}
}
