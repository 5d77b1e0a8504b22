/*
 * Toggles the master protection checkbox, saves the new state to preferences, then turns locking
 * off or on to match.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class AppLockCheckBoxClickListener implements OnClickListener {
	AppLockCheckBoxClickListener(final AppLockActivity activity,
			final CheckBoxView checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(final View v) {
		this.checkBox.setChecked(!this.checkBox.getChecked());
		this.activity.preferences.setProtecting(this.checkBox.getChecked());
		// The box is read after toggling, so unchecking it calls disableLock and checking it calls
		// enableLock.
		if (!this.checkBox.getChecked()) {
			this.activity.disableLock();
		} else {
			AppLockActivity.enableLock(this.activity);
		}
	}

	final AppLockActivity activity;
	private final CheckBoxView checkBox;
}
