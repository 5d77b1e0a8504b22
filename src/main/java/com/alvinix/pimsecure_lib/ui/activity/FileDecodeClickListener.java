/*
 * Opens the file decode screen from the security main activity, then passes the main activity to
 * BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class FileDecodeClickListener implements View.OnClickListener {
    final SecurityMainActivity activity;

    FileDecodeClickListener(final SecurityMainActivity securitymainactivity) {
        this.activity = securitymainactivity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built from the activity's context field, while startActivity is called on
        // the activity itself.
        final Intent intent = new Intent(this.activity.context, SecurityFileDecodeActivity.class);
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
