/*
 * OK listener for the list dialog; it closes owner.owner.dialog, the picker's shared dialog field,
 * which holds the most recently shown dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class DismissListDialogClickListener implements View.OnClickListener {
    final ShowListDialogRunnable owner;

    DismissListDialogClickListener(ShowListDialogRunnable runable2) {
        this.owner = runable2;
    }

	@Override
	public final void onClick(View v) {	
		owner.owner.dialog.dismiss();
	}
    
}
