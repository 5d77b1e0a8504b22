/*
 * Asks for confirmation before anti-theft is turned off. The confirm button goes to
 * AntiTheftResetConfirmListener and the cancel button to AntiTheftResetCancelListener. Both
 * receive this listener and the same dialog, so they can reach the activity and close the dialog.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AntiTheftResetClickListener
    implements View.OnClickListener
{
    final AntiTheftActivity activity;

    AntiTheftResetClickListener(AntiTheftActivity paramAntiTheftActivity)
    {
        this.activity = paramAntiTheftActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // A new dialog is built on every click, so each press shows a fresh confirmation with its
        // own pair of button listeners.
        BaseDialog localBaseDialog = new BaseDialog(this.activity);
        localBaseDialog.setTitle(R.string.antiTheftDisableTitle);
        localBaseDialog.setMessage(this.activity.getString(R.string.antiTheftDisableMessage));
        localBaseDialog.setPositiveButton(R.string.buttonOk, new AntiTheftResetConfirmListener(this, localBaseDialog), 31);
        localBaseDialog.setNeutralButton(R.string.antiTheftDisableCancel, new AntiTheftResetCancelListener(this, localBaseDialog));
        localBaseDialog.show();
    }
}
