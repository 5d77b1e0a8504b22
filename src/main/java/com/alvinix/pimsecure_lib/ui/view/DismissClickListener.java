/*
 * Closes the dialog that ShowMessageRunnable's owner holds at the time of the click.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ShowMessageRunnable owner;

	DismissClickListener(ShowMessageRunnable messageTask) {
		this.owner = messageTask;
	}

	public void onClick(View view) {
		this.owner.owner.dialog.dismiss();
	}
}
