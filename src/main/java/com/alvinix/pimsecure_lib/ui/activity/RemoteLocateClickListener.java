/*
 * Opens the remote locate demo screen from anti-theft, then finishes this screen if BaseUIActivity
 * decides to.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

/**
 * Opens the remote locate activity.
 * 
 */
final class RemoteLocateClickListener implements View.OnClickListener
{
	private final AntiTheftActivity activity;


	RemoteLocateClickListener(final AntiTheftActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent(this.activity, AntiTheftRemoteLocateDemoActivity.class);
		this.activity.startActivity(intent);

		// Receives thisActivity rather than the activity field, and runs after the new screen has
		// started.
		BaseUIActivity.finishIfNeeded(activity.thisActivity);
	}
}
