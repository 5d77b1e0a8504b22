/*
 * Button listener that, when clicked, dismisses the BaseDialog given to its constructor and
 * changes nothing else in the activity.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelDialogClickListener implements View.OnClickListener {

    final VirusMainActivity activity;
    /**
     * The exact dialog instance whose button carries this listener; onClick dismisses only this
     * one.
     */
    private final BaseDialog dialog;

    CancelDialogClickListener(VirusMainActivity currentActivity, BaseDialog dialogInstance) {
      this.activity = currentActivity;
      this.dialog = dialogInstance;
   }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
