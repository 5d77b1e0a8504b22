/*
 * Saves the data used this month, entered in a dialog in MB, and starts a new tracking baseline. A
 * value from 0 up to but not including 10000 is converted to bytes. That byte value is stored as
 * the month-used value and as the reset baseline, together with today's day of the month, and the
 * day usage is set to 0. Input that is out of range or cannot be parsed shows the same invalid
 * toast and keeps the dialog open.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.util.Calendar;

final class GprsMonthQuotaInputListener implements View.OnClickListener
{
    final TrafficSettingActivity settingActivity;
    private final EditText input;
    private final BaseDialog dialog;

    GprsMonthQuotaInputListener(TrafficSettingActivity paramTrafficSettingActivity, EditText paramEditText, BaseDialog paramBaseDialog)
    {
        this.settingActivity = paramTrafficSettingActivity;
        this.input = paramEditText;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        try
        {
            // Empty or non-numeric text makes Float.valueOf throw, and the catch below turns that
            // into the toast.
            float f = Float.valueOf(this.input.getText().toString()).floatValue();
            if ((f < 0.0F) || (f >= 10000.0F))
            {
                Toast.makeText(this.settingActivity.activity, R.string.gprsMonthUsedInvalid, Toast.LENGTH_LONG).show();
                return;
            }
            // Input is in MB, stored in bytes
            Long localLong = Long.valueOf((long)(f * 1024.0F * 1024.0F));
            // For example, 1.5 becomes 1.5 × 1024 × 1024 = 1572864 bytes, and the fractional part
            // of any result is truncated by the cast.
            this.settingActivity.preferences.setGprsMonthUsed(localLong.longValue());
            // Calendar field 5 is DAY_OF_MONTH, so the saved day is today's date number, from 1 to
            // 31.
            int i = Calendar.getInstance().get(5);
            this.settingActivity.preferences.setResetGprsMonthUsedDay(i);
            this.settingActivity.preferences.setResetGprsMonthUsedData(localLong.longValue());
            // Day usage is cleared only after the month values are written, and the dialog closes
            // before the list refresh and the notification.
            this.settingActivity.preferences.setGprsDayUsed(0L);
            this.dialog.dismiss();
            TrafficSettingActivity.refreshItems(this.settingActivity);
            TrafficSettingActivity.sendTrafficUpdateNotification(this.settingActivity);
        }
        catch (Exception localException)
        {
            Toast.makeText(this.settingActivity.activity, R.string.gprsMonthUsedInvalid, Toast.LENGTH_LONG).show();
        }
    }
}
