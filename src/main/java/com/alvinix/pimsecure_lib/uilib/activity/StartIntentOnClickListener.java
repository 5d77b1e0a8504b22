/*
 * Click handler behind setBackButtonIntent's back icon. A click starts the stored intent from the
 * activity and then finishes that activity, so the new screen replaces it.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.content.Intent;
import android.view.View;

final class StartIntentOnClickListener implements View.OnClickListener {
	final BaseUIActivity activity;
	private final Intent launchIntent;

	StartIntentOnClickListener(BaseUIActivity active, Intent intent) {
		activity = active;
		launchIntent = intent;
	}

	public final void onClick(View view) {
		this.activity.startActivity(this.launchIntent);
		this.activity.finish();
	}
}
