/*
 * Click handler that opens CustomSMSBlockModelSetActivity from the SMS block model screen, leaving
 * that screen running underneath so returning goes back to it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

final class SmsBlockModelCustomListener implements View.OnClickListener {
    final SMSBlockModelSetActivity activity;

    SmsBlockModelCustomListener(SMSBlockModelSetActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CustomSMSBlockModelSetActivity.class);
        activity.startActivity(intent);
    }
}
