/*
 * Confirm button of a dialog on the anti-theft settings screen; with clearOnConfirm set it removes
 * the send-position setting and turns off photo taking before the dialog closes.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmClickListener2 implements OnClickListener {
	ConfirmClickListener2(final AntiTheftSettingActivity activity,
			final boolean clearOnConfirm, final BaseDialog dialog) {
		this.activity = activity;
		this.clearOnConfirm = clearOnConfirm;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		if (this.clearOnConfirm) {
			this.activity.settings.removeAntitheftSendPosition();
			this.activity.settings.setAntitheftTakePhotos(false);
			// The preference rows are rebuilt and the adapter notified so the list shows the
			// cleared settings at once.
			this.activity.buildPreferenceItems();
			this.activity.adapter.notifyDataSetChanged();
		}
		this.dialog.dismiss();
	}

	private final BaseDialog dialog;
	final AntiTheftSettingActivity activity;
	private final boolean clearOnConfirm;
}
