/*
 * Click handler that opens AntiTheftAlarmDemoActivity from the AntiTheftActivity it was built
 * with, then lets BaseUIActivity.finishIfNeeded decide whether that starting activity closes.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AntiTheftDemoListener implements View.OnClickListener {
    final AntiTheftActivity activity;
    AntiTheftDemoListener(AntiTheftActivity act) {
        this.activity = act;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, AntiTheftAlarmDemoActivity.class);
        this.activity.startActivity(intent);
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
