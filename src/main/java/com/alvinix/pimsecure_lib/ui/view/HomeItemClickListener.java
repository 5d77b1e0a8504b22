/*
 * Shared click handler for the four feature buttons of MainHomeView. It works out which button was
 * meant and disables all four for 500 ms. It then opens the matching screen: virus scan, traffic
 * or privacy advisor as activities, or a password-change dialog for the optimizer button.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;

import com.alvinix.pim.antitheft.PasswordChangeDialog;
import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorActivity;
import com.alvinix.pimsecure_lib.ui.activity.TrafficActivity;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

final class HomeItemClickListener
    implements android.view.View.OnClickListener
{

    HomeItemClickListener(MainHomeView mainhomeview)
    {
        homeView = mainhomeview;
    }

    @Override
    public final void onClick(View view)
    {
        Object obj = null;
        try
        {
            // A View stored as the tag stands in for the clicked view; with no tag, the clicked
            // view itself is matched.
            obj = (View)view.getTag();
        }
        catch(Exception exception)
        {
            // a tag that is not a view is ignored
        }
        if(obj == null)
        {
            obj = view;
        }
        view = ((View) (obj));
        MainHomeView.setItemsClickable(homeView, false);
        // ReenableHomeItemsRunnable turns the four buttons back on through this handler, so
        // repeated taps in between cannot launch twice.
        homeView.handler.postDelayed(new ReenableHomeItemsRunnable(this), 500L);
        // Buttons are matched by identity. A view that is none of the four only gets the brief
        // disable.
        if(homeView.buttonVirus == view)
        {
            Intent intent = new Intent(homeView.context, VirusMainActivity.class);
            homeView.context.startActivity(intent);
            homeView.activity.onActivityLaunched();
            StatisticRecorder.getDefaultTime();
        } else
        if(homeView.buttonTraffic == view)
        {
            Intent intent1 = new Intent(homeView.context, TrafficActivity.class);
            homeView.context.startActivity(intent1);
        } else
        if(homeView.buttonPrivacy == view)
        {
            Intent intent2 = new Intent(homeView.context, PrivacyAdvisorActivity.class);
            homeView.context.startActivity(intent2);
        } else
        if(homeView.buttonOptimizer == view)
        {
            new PasswordChangeDialog(homeView.context, homeView.prefs).show();
        }
    }

    final MainHomeView homeView;
}
