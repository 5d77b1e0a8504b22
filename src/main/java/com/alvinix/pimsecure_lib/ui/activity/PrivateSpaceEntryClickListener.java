/*
 * Opens the private space from the private-space main screen, but only when the application-wide
 * SIM readiness flag is set.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class PrivateSpaceEntryClickListener implements View.OnClickListener {
    final PrivateSpaceMainActivity activity;

    PrivateSpaceEntryClickListener(PrivateSpaceMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // While the flag is false, a toast says the space is unavailable and no screen starts.
        if (!ComodoPimApplication.simReady) {
            ToastManager.show(this.activity.getString(R.string.private_space_unavailable));
        } else {
            Intent intent = new Intent(this.activity.activity, PrivateSpaceActivity.class);
            // The new screen starts first, then the base class decides whether to finish the
            // caller.
            this.activity.startActivity(intent);
            BaseUIActivity.finishIfNeeded(this.activity);
        }
    }
}
