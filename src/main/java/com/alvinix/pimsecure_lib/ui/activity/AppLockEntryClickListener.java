/*
 * Moves from the private-space main screen to the app-lock screen on click. The intent is built
 * from the main activity's inner activity context, and the base class then finishes the caller if
 * needed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AppLockEntryClickListener implements View.OnClickListener {
    final PrivateSpaceMainActivity activity;

    AppLockEntryClickListener(PrivateSpaceMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.activity, AppLockActivity.class);
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
