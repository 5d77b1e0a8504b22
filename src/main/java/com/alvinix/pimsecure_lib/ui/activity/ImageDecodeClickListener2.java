/*
 * Opens the image decode screen from the security main activity, then passes the main activity to
 * BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class ImageDecodeClickListener2 implements View.OnClickListener {
    final SecurityMainActivity activity;

    ImageDecodeClickListener2(final SecurityMainActivity securitymainactivity) {
        this.activity = securitymainactivity;
    }

    @Override
    public final void onClick(View view) {
        // The main activity's context field supplies the context for the intent that starts
        // SecurityImageDecodeActivity.
        final Intent intent = new Intent(this.activity.context, SecurityImageDecodeActivity.class);
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
