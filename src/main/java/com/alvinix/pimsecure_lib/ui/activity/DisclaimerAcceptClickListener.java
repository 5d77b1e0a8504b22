/*
 * Records acceptance of the disclaimer, starts monitoring and refreshes the notification, then
 * schedules a virus database update when auto-update is on. After that it either shows the
 * what's-new screen or opens home, and finishes the disclaimer activity in both cases.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.alvinix.PreferenceStore;
import com.alvinix.WelcomeHandler;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.util.Calendar;

final class DisclaimerAcceptClickListener implements View.OnClickListener
{
	private final DisclaimerActivity activity;


	DisclaimerAcceptClickListener(final DisclaimerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_accept_disclaimer", true);
		// commit writes synchronously, so the flag is stored before monitoring starts and the
		// screen changes.
		editor.commit();

		ComodoPimApplication.startMonitorThread();
		ComodoPimApplication.updateNotification();

		DisclaimerActivity disclaimerActivity = this.activity;
		final PreferenceStore store = PreferenceStore.getInstance();
		if (store.isAutoUpdate())
		{
			long uptdate_time = Calendar.getInstance().getTimeInMillis();
			// 1000 * 60 * 10 is 600000 ms, so the update is scheduled ten minutes after the click.
			uptdate_time = uptdate_time + 1000 * 60 * 10;

			Context context = ComodoPimApplication.getContext();
			VirusDbUpdates.scheduleVirusDbUpdateAt(context, uptdate_time);
		}

		// When showWhatsNewIfNeeded returns true, that screen takes over and home is not started
		// here.
		if (WelcomeHandler.showWhatsNewIfNeeded(activity))
		{
			this.activity.finish();
		}
		else
		{
			final Intent homeActivityIntent = new Intent(this.activity, HomeActivity.class);
			activity.startActivity(homeActivityIntent);
			this.activity.finish();
		}
	}
}
