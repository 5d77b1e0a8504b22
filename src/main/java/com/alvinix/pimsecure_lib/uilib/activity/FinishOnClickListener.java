/*
 * Click handler behind setBackButton's back icon; a click finishes the stored activity.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final BaseUIActivity activity;

	FinishOnClickListener(BaseUIActivity active) {
		activity = active;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
