/*
 * Click handler that shows a confirmation BaseDialog for the CoAppInfo in the clicked view's tag.
 * OK is wired to TrustAppClickListener and cancel to DismissClickListener.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

final class ShowConfirmClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    ShowConfirmClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        CoAppInfo info = (CoAppInfo)view.getTag();
        BaseDialog dialog = new BaseDialog(this.activity);
        dialog.setTitle(R.string.confirmTitle);
        dialog.setMessage(this.activity.getString(R.string.confirmMessage));
        // The info read from the tag is captured when the dialog is built, so OK acts on the entry
        // that was tapped.
        dialog.setPositiveButton(R.string.okLabel, new TrustAppClickListener(this, info, dialog), 31);
        dialog.setNeutralButton(R.string.cancelLabel, new DismissClickListener(this, dialog));
        dialog.show();
    }
}
