/*
 * Sends the user from the filter screen back to the home screen without stacking a second copy of
 * it. It checks the single most recent running task: if that task's base activity is the home
 * activity, home is already underneath and the filter activity just finishes; otherwise home is
 * started before finishing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

final class BackToHomeClickListener implements View.OnClickListener
{
	private final FilterActivity activity;


	BackToHomeClickListener(final FilterActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		final Intent mainActivityIntent = new Intent(this.activity, HomeActivity.class);
		boolean runningFromHome = false;
		ActivityManager aManager = (ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Only one task is asked for; an empty list leaves runningFromHome false, so home is
		// started.
		List<ActivityManager.RunningTaskInfo> rl = aManager.getRunningTasks(1);

		if (rl.size() > 0)
		{
			ActivityManager.RunningTaskInfo rti = rl.get(0);
			if (rti.baseActivity.equals(mainActivityIntent.getComponent()))
			{
				runningFromHome = true;
			}
		}

		if (runningFromHome)
		{
			activity.finish();
		}
		else
		{
			final Intent homeActivityIntent = new Intent(this.activity, HomeActivity.class);
			this.activity.startActivity(homeActivityIntent);
			this.activity.finish();
		}
	}
}
