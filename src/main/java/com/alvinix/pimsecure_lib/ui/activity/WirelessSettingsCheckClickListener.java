/*
 * Opens the system wireless settings and saves the dialog's checkbox state. It then dismisses the
 * dialog and finishes the activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class WirelessSettingsCheckClickListener implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final CheckBoxView checkBox;
    private final BaseDialog dialog;

    WirelessSettingsCheckClickListener(final ShowDialogActivity showdialogactivity, final CheckBoxView checkboxview, final BaseDialog basedialog) {
        this.activity = showdialogactivity;
        checkBox = checkboxview;
        dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
        // Settings are launched before finishing, while this activity can still start another. The
        // checkbox state is stored before its view goes away with the dialog.
        this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        ShowDialogActivity.saveCheckState(this.activity, this.checkBox);
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
