/*
 * Cancel handler that dismisses the set-password activity's passwordDialog and then finishes the
 * activity, closing the dialog before its owner goes.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PrivateSpaceSetPasswordCancelListener implements View.OnClickListener {
    final PrivateSpaceSetPasswordActivity activity;

    PrivateSpaceSetPasswordCancelListener(PrivateSpaceSetPasswordActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.passwordDialog.dismiss();
        activity.finish();
    }
}
