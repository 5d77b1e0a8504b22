/*
 * Handles a tap on the apply-all control: it resets the activity's state, then hands every entry
 * of the activity's threat list to ResultActions.handleItemAction with the activity's handler.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.view.View;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;

final class ApplyAllClickListener implements View.OnClickListener {

    final HealthCheckActivity activity;

    ApplyAllClickListener(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetState();
        StatisticRecorder.getDefaultTime();
        // Walks from the last index down to 0; an empty threat list runs no action.
        for (int i = activity.threatItems.size() - 1; i >= 0; i--) {
            HlCheckItem item = activity.threatItems.get(i);
            ResultActions.handleItemAction(activity, item, activity.handler);
        }
    }

}
