/*
 * Opens the anti-theft photo demo screen when its view is clicked, starting the new activity
 * before handing the current one to BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AntiTheftPhotoClickListener implements View.OnClickListener {

    final AntiTheftActivity activity;

    AntiTheftPhotoClickListener(AntiTheftActivity aTA) {
        activity = aTA;
    }

    @Override
    public final void onClick(View view) {

		Intent intent = new Intent(activity,
				AntiTheftTakePhotoesDemoActivity.class);

		// The intent is started before finishIfNeeded runs, so the new screen is already requested
		// if the current one is then closed.
		activity.startActivity(intent);
		BaseUIActivity.finishIfNeeded(activity);

    }

}
