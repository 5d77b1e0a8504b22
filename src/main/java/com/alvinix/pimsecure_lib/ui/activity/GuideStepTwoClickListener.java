/*
 * Jumps the setup guide straight to step 2, redraws it and puts focus in the password field, which
 * GuideNextClickListener checks first on that step.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class GuideStepTwoClickListener implements OnClickListener {
	GuideStepTwoClickListener(final AntiTheftSettingGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.currentStep = 2;
		AntiTheftSettingGuideActivity.showStep(this.activity,
				this.activity.currentStep);
		this.activity.passwordField.requestFocus();
	}

	final AntiTheftSettingGuideActivity activity;
}
