/*
 * Click handler that dismisses the owning PrivateSpaceMainActivity's passwordDialog and nothing
 * else, so the activity itself stays open.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PrivateSpaceMainDismissListener implements View.OnClickListener {
    final PrivateSpaceMainActivity activity;
    PrivateSpaceMainDismissListener(PrivateSpaceMainActivity act) {
        this.activity = act;
    }
    @Override
    public final void onClick(View v) {
        activity.passwordDialog.dismiss();
    }
}
