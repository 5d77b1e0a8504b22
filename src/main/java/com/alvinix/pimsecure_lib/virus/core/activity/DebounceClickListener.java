/*
 * Click handler that shows the exit dialog and makes the clicked view unclickable for 200 ms,
 * after which ReenableClickRunnable makes it clickable again.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

final class DebounceClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    DebounceClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        // Disabling the view first stops a quick second tap within those 200 ms from opening
        // another dialog.
        view.setClickable(false);
        view.postDelayed(new ReenableClickRunnable(this, view), 200L);
        this.activity.showExitDialog();
    }
}
