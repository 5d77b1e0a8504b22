/*
 * Forwards a tap on its view to the activity's onCancelRequested and does nothing else.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.view.View;

final class RescanClickListener implements View.OnClickListener {

    final HealthCheckActivity activity;

    RescanClickListener(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onCancelRequested();
    }

}
