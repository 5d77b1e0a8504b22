/*
 * Confirm handler for the schedule time picker. It takes the chosen hour and minute, stores them
 * in the schedule as an hhmm integer, shows them in the editor's time label and closes the dialog.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.text.format.DateFormat;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.DialogHeaderView;

import java.util.Calendar;

final class TimePickerConfirmListener implements View.OnClickListener {

    final TaskScheduleTimePickerListener pickerListener;

    private final DialogHeaderView timePickerView;
    private final BaseDialog dialog;

    TimePickerConfirmListener(TaskScheduleTimePickerListener tSTPL, DialogHeaderView dHV, BaseDialog bD) {
        pickerListener = tSTPL;

        timePickerView = dHV;
        dialog = bD;
    }

    @Override
    public final void onClick(View view) {
        int hour = timePickerView.getHour();
        int minute = timePickerView.getMinute();

        // A Calendar is used only as the input to DateFormat; the date part keeps today's value
        // and is not stored.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        // For example, 7:30 formats as "0730" and is stored as 730, the same encoding
        // TaskScheduleRepeatToggleListener compares against.
        pickerListener.activity.schedule.timeCode = Integer.valueOf(DateFormat
                .format("kkmm", cal).toString());

        String time = DateFormat
                .format("kk:mm", cal).toString();

        // The label shows the same time with a colon, so 7:30 appears as "07:30".
        pickerListener.activity.timeView.setText(time);

        dialog.dismiss();
    }

}
