/*
 * Handles the OK button of the location dialog built by LocationShowRunnable by closing that
 * dialog.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class LocationDialogDismissListener
    implements View.OnClickListener
{
    /**
     * Links back to the runnable that built the dialog, but onClick does not read it.
     */
    final LocationShowRunnable runnable;
    private final BaseDialog dialog;

    LocationDialogDismissListener(LocationShowRunnable paramLocationShowRunnable, BaseDialog paramBaseDialog)
    {
        this.runnable = paramLocationShowRunnable;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
