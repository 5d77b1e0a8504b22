/*
 * Opens the SIM-change demo screen when the bound view is clicked. It starts that screen from the
 * anti-theft activity first, then lets the base UI class decide whether the anti-theft activity
 * finishes.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AntiTheftSimChangeClickListener implements View.OnClickListener {
    final AntiTheftActivity activity;

    AntiTheftSimChangeClickListener(AntiTheftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AntiTheftSimChangeDemoActivity.class);
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
