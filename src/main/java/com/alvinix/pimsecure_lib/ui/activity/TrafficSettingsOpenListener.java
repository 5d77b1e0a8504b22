/*
 * Opens the traffic settings screen from the traffic screen, starting it through the wrapped
 * activity and then passing the TrafficActivity to BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class TrafficSettingsOpenListener implements View.OnClickListener {

    final TrafficActivity activity;

    TrafficSettingsOpenListener(TrafficActivity tA) {
        activity = tA;
    }

    @Override
    public final void onClick(View view) {
		Intent intent = new Intent(activity.activity,
				TrafficSettingActivity.class);

		// The settings screen is started before finishIfNeeded runs, so the new screen is
		// requested even if the current one is then closed.
		activity.activity.startActivity(intent);
		BaseUIActivity.finishIfNeeded(activity);
    }

}
