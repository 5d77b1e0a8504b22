/*
 * OK listener for the message dialog; it dismisses whatever dialog the picker's shared field holds
 * at click time.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class DismissMessageClickListener implements View.OnClickListener {
    final ShowMessageRunnable2 owner;

    DismissMessageClickListener(ShowMessageRunnable2 runnable) {
        this.owner = runnable;
    }

	@Override
	public final void onClick(View v) {			
		owner.owner.dialog.dismiss();
	}
    
}
