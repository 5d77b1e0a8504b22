/*
 * Sends the user to the system wireless settings and closes the dialog activity, without saving
 * any checkbox state.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class WirelessSettingsClickListener implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final BaseDialog dialog;

    WirelessSettingsClickListener(final ShowDialogActivity showdialogactivity, final BaseDialog basedialog) {
        this.activity = showdialogactivity;
        dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
        // The action string is the one behind Settings.ACTION_WIRELESS_SETTINGS.
        this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
