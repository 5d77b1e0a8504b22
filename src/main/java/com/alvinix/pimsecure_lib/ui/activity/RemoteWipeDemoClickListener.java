/*
 * Opens the remote wipe demo screen from the anti-theft activity, then hands the anti-theft
 * activity to BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class RemoteWipeDemoClickListener implements View.OnClickListener {
    final AntiTheftActivity activity;

    RemoteWipeDemoClickListener(final AntiTheftActivity antitheftactivity) {
        this.activity = antitheftactivity;
    }

    @Override
    public final void onClick(View view) {
        // Here the activity itself serves as the intent's context.
        final Intent intent = new Intent(this.activity, AntiTheftRemoteWipeDemoActivity.class);
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
