/*
 * Dismiss button handler for the first-use dialog on the home screen. In debug mode it clears the
 * first_time_use preference before dismissing; outside debug mode it only dismisses.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class FirstTimeDismissClickListener implements View.OnClickListener
{
	private final HomeActivity activity;
	private final SharedPreferences preferences;
	private final BaseDialog dialog;
	FirstTimeDismissClickListener(final HomeActivity activity, final SharedPreferences preferences, final BaseDialog dialog)
	{
		this.activity = activity;
		this.preferences = preferences;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		if (ComodoPimApplication.debugMode)
		{
			// Keep the dialog open once the first-use flag has been cleared
			if (preferences.getBoolean("first_time_use", true) == false)
			{
				return;
			}

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("first_time_use", false);
			editor.commit();
		}

		// Outside debug mode this is the only action, and the preference stays untouched.
		dialog.dismiss();
	}
}
