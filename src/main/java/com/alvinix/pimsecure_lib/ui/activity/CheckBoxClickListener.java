/*
 * Closes the dialog activity after saving the state of its checkbox, so the choice is kept even
 * though the activity is finished.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class CheckBoxClickListener implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final CheckBoxView checkBox;
    private final BaseDialog dialog;

    CheckBoxClickListener(final ShowDialogActivity showdialogactivity, final CheckBoxView checkboxview, final BaseDialog basedialog) {
        this.activity = showdialogactivity;
        checkBox = checkboxview;
        dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
        // The state is saved before dismissing and finishing, while the checkbox view and the
        // activity are still live.
        ShowDialogActivity.saveCheckState(this.activity, this.checkBox);
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
