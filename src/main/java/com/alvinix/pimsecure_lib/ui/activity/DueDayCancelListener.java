/*
 * Handles the cancel button of the prompt shown after a due-day change by closing that prompt.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DueDayCancelListener implements View.OnClickListener
{
    /**
     * Links back to the picker listener that created the prompt, but onClick does not read it.
     */
    final DueDayPickerListener pickerListener;
    private final BaseDialog dialog;

    DueDayCancelListener(DueDayPickerListener paramDueDayPickerListener, BaseDialog paramBaseDialog)
    {
        this.pickerListener = paramDueDayPickerListener;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
