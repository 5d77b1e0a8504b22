/*
 * Opens the task manager from the optimizer and then finishes this screen if BaseUIActivity
 * decides to.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

/**
 * Opens the task manager.
 *
 */
final class OpenTaskManagerClickListener implements View.OnClickListener
{
	private final DeviceOptimizerActivity activity;


	OpenTaskManagerClickListener(final DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		// The activity's navigation preparation runs before the intent is started.
		activity.prepareNavigation();
		Intent intent = new Intent(this.activity.self, TaskManagerActivity.class);
		this.activity.self.startActivity(intent);

		BaseUIActivity.finishIfNeeded(this.activity.self);
	}
}
