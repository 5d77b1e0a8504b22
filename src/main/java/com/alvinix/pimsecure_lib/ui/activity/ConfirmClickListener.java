/*
 * Click handler for a confirmation dialog button. It always dismisses the dialog. Only when built
 * with the flag set does it also clear the anti-theft send-position setting, turn photo taking off
 * and redraw the activity's settings list.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmClickListener implements View.OnClickListener {

	private final BaseDialog dialog;
	private final boolean sendPositionSet;
	final AntiTheftSettingActivity activity;

	ConfirmClickListener(AntiTheftSettingActivity paramAntiTheftSettingActivity,
			BaseDialog paramBaseDialog,
			boolean paramBoolean) {
		this.activity= paramAntiTheftSettingActivity;
		this.dialog = paramBaseDialog;
		this.sendPositionSet = paramBoolean;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		if (this.sendPositionSet) {
			this.activity.settings.removeAntitheftSendPosition();
			this.activity.settings.setAntitheftTakePhotos(false);
			// The items are rebuilt before notifyDataSetChanged so that the list redraws with the
			// changed settings.
			this.activity.buildPreferenceItems();
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
