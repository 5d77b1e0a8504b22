/*
 * Button listener that, when clicked, dismisses the BaseDialog passed to its constructor and
 * leaves the activity and scan state untouched.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissDialogClickListener implements View.OnClickListener {

    final VirusMainActivity activity;
    /**
     * The dialog to close; it is fixed at construction, so one listener serves exactly one dialog.
     */
    private final BaseDialog dialog;

    DismissDialogClickListener(VirusMainActivity currentActivity, BaseDialog dialogInstance) {
      this.activity = currentActivity;
      this.dialog = dialogInstance;
   }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
