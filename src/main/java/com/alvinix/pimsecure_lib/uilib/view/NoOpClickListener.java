/*
 * Click listener that does nothing. Attaching it makes a view clickable while ignoring its taps.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final PasswordDialogView owner;

	NoOpClickListener(PasswordDialogView view) {
		super();
		owner = view;
	}

	public final void onClick(View view) {
	}
}
