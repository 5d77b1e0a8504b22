/*
 * Forwards a click to the private space's current page, passing the activity's right button rather
 * than the clicked view.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PrivateSpaceOpenClickListener implements View.OnClickListener {
    final PrivateSpaceActivity activity;

    PrivateSpaceOpenClickListener(PrivateSpaceActivity privateSpaceActivity) {
        this.activity = privateSpaceActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getCurrentPage().onViewClicked(this.activity.rightButton);
    }
}
