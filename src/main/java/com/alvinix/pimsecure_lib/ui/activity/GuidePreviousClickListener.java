/*
 * Moves the setup guide back one step, from 4 to 3, 3 to 2 or 2 to 1, and redraws it with
 * showStep.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class GuidePreviousClickListener implements OnClickListener {
	GuidePreviousClickListener(final AntiTheftSettingGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// At step 1 or any other value the click does nothing, since no earlier step is defined.
		if (this.activity.currentStep == 2) {
			this.activity.currentStep = 1;
			AntiTheftSettingGuideActivity.showStep(this.activity,
					this.activity.currentStep);
		} else if (this.activity.currentStep == 3) {
			this.activity.currentStep = 2;
			AntiTheftSettingGuideActivity.showStep(this.activity,
					this.activity.currentStep);
		} else if (this.activity.currentStep==4) {
			this.activity.currentStep=3;
			AntiTheftSettingGuideActivity.showStep(this.activity,
					this.activity.currentStep);
		}
	}

	final AntiTheftSettingGuideActivity activity;
}
