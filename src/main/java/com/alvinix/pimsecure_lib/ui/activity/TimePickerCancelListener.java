/*
 * Cancel handler for the schedule time picker dialog; it only dismisses the dialog, leaving the
 * schedule's time unchanged.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class TimePickerCancelListener implements View.OnClickListener {

    final TaskScheduleTimePickerListener pickerListener;

    private final BaseDialog dialog;

    TimePickerCancelListener(TaskScheduleTimePickerListener tSTPL, BaseDialog bD) {
        pickerListener = tSTPL;

        dialog = bD;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
