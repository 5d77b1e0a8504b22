/*
 * Broadcast receiver that, on the close-activity action, shows a long toast and finishes the
 * SecurityBaseAcvivity it was built for; it ignores other actions.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;

final class SecurityBaseCloseReceiver extends BroadcastReceiver {
    final SecurityBaseAcvivity activity;

    SecurityBaseCloseReceiver(SecurityBaseAcvivity act) {
        this.activity = act;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.alvinix.pimsecure_lib.ACTION_CLOSE_ACTIVITY")) {
            // Any exception from the toast or from finish is printed and swallowed, so it does not
            // escape onReceive.
            try {
                Toast.makeText(context, R.string.activity_closed, Toast.LENGTH_LONG).show();
                this.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
