/*
 * Handles the OK button of the due-day-changed prompt by opening the activity's reset-used dialog
 * and then closing this prompt.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DueDayResetListener implements View.OnClickListener
{
    final DueDayPickerListener pickerListener;
    private final BaseDialog dialog;

    DueDayResetListener(DueDayPickerListener paramDueDayPickerListener, BaseDialog paramBaseDialog)
    {
        this.pickerListener = paramDueDayPickerListener;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        // The activity is reached through the picker listener and then its item click listener.
        TrafficSettingActivity.showResetUsedDialog(this.pickerListener.itemClickListener.activity);
        this.dialog.dismiss();
    }
}
