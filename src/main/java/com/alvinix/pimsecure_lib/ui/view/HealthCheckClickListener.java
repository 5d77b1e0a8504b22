/*
 * Click handler for the home view's health-check button. It opens HealthCheckActivity from the
 * home view's activity with the start action enabled in HlCheckPrefs, then tells the activity that
 * a launch happened.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.hlcheck.core.activity.HealthCheckActivity;
import com.alvinix.pimsecure_lib.hlcheck.prefs.HlCheckPrefs;

final class HealthCheckClickListener
    implements android.view.View.OnClickListener
{

    HealthCheckClickListener(MainHomeView mainhomeview)
    {
    	homeView = mainhomeview;
    }

    @Override
    public final void onClick(View view)
    {
    	// The button stays disabled for 500 ms, until ResetHealthCheckButtonRunnable turns it back
    	// on, so a fast double tap cannot start the activity twice.
    	homeView.healthCheckButton.setClickable(false);
    	homeView.healthCheckButton.postDelayed(new ResetHealthCheckButtonRunnable(this), 500L);
        Intent intent = new Intent(homeView.activity, HealthCheckActivity.class);
        HlCheckPrefs.setStartActionEnabled(homeView.activity, true);
        homeView.activity.startActivity(intent);
        homeView.activity.onActivityLaunched();
        StatisticRecorder.getDefaultTime();
    }

    final MainHomeView homeView;
}
