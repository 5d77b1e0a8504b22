/*
 * Sets the toggle switcher's text from the clicked view's Boolean tag. A true tag gives the on
 * string; a false or missing tag gives the off string.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;

final class ToggleLabelClickListener implements View.OnClickListener {
	final PasswordDialogView owner;

	private ToggleLabelClickListener(PasswordDialogView view) {
		super();
		owner = view;
	}

	ToggleLabelClickListener(PasswordDialogView view, byte byte0) {
		this(view);
	}

	public final void onClick(View view) {
		boolean flag;
		if (view.getTag() != null) {
			flag = ((Boolean) view.getTag()).booleanValue();
		} else {
			flag = false;
		}
		if (flag) {
			// The text always goes to the owner's switcher, whichever view was passed in. A direct
			// tap does not change the tag, so the label keeps the last state.
			owner.toggleSwitcher.setText(owner.context.getString(R.string.toggleOn));
		} else {
			owner.toggleSwitcher.setText(owner.context.getString(R.string.toggleOff));
		}
	}
}
