/*
 * Skip handler that dismisses passwordDialog, opens the main screen through openMainActivity and
 * finishes the set-password activity, with no password check against the stored record.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PrivateSpaceSetPasswordSkipListener implements View.OnClickListener {
    final 	PrivateSpaceSetPasswordActivity activity;

    PrivateSpaceSetPasswordSkipListener(
    		final PrivateSpaceSetPasswordActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.passwordDialog.dismiss();
    	activity.openMainActivity();
    	activity.finish();
    }
}
