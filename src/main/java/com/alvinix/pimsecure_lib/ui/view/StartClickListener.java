/*
 * Starts traffic monitoring on click. It sets the run flag, starts the monitor thread and the
 * traffic service, updates the notification, then shows the quota button in place of the start
 * button.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.TrafficService;

// Starts traffic monitoring
final class StartClickListener implements View.OnClickListener{
    
    final TrafficUsageView owner;

    StartClickListener(TrafficUsageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view){
        this.owner.preferences.setIsRun(true);
        ComodoPimApplication.startMonitorThread();
        ComodoPimApplication.updateNotification();
        TrafficService.start(this.owner.activity15);
        this.owner.quotaButton.setVisibility(View.VISIBLE);
        this.owner.startButton.setVisibility(View.GONE);
        // The run flag is now set, so refresh hides the quota button again if a quota already
        // exists.
        this.owner.refresh();
    }
    
}
