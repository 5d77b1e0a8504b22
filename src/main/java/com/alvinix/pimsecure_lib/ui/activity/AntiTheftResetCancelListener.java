/*
 * Handles the cancel button of the disable-anti-theft dialog by closing the dialog, which leaves
 * the running flag unchanged.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AntiTheftResetCancelListener
    implements View.OnClickListener
{
    /**
     * Links back to the listener that opened the dialog, but onClick does not read it.
     */
    final AntiTheftResetClickListener clickListener;
    private final BaseDialog dialog;

    AntiTheftResetCancelListener(AntiTheftResetClickListener paramAntiTheftResetClickListener, BaseDialog paramBaseDialog)
    {
        this.clickListener = paramAntiTheftResetClickListener;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
