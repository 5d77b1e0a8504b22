/*
 * Saves the daily quota typed into a dialog's text field. An empty field stores 0 and closes the
 * dialog. A whole number from 1 to 9999 is stored, after which the settings list is refreshed and
 * a traffic update notification is sent. Any other number shows an invalid-input toast and leaves
 * the dialog open.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DailyQuotaInputListener implements View.OnClickListener
{
    final TrafficSettingItemClickListener itemClickListener;
    private final EditText input;
    private final BaseDialog dialog;

    DailyQuotaInputListener(TrafficSettingItemClickListener paramTrafficSettingItemClickListener, EditText paramEditText, BaseDialog paramBaseDialog)
    {
        this.itemClickListener = paramTrafficSettingItemClickListener;
        this.input = paramEditText;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        int i;
        // Empty input is handled before parsing. It refreshes the list but, unlike a positive
        // value, sends no update notification.
        if (this.input.getText().toString().length() == 0)
        {
            this.itemClickListener.activity.preferences.setDailyQuota(0);
            this.dialog.dismiss();
            TrafficSettingActivity.refreshItems(this.itemClickListener.activity);
            return;
        }
        i = Integer.valueOf(this.input.getText().toString()).intValue();
        // For example, 500 is stored, while 0 or 10000 only show the toast and keep the dialog
        // open for another try.
        if ((i > 0) && (i <= 9999))
        {
            this.itemClickListener.activity.preferences.setDailyQuota(i);
            this.dialog.dismiss();
            TrafficSettingActivity.refreshItems(this.itemClickListener.activity);
            TrafficSettingActivity.sendTrafficUpdateNotification(this.itemClickListener.activity);
        }
        else
        {
            Toast.makeText(this.itemClickListener.activity.activity, R.string.dailyQuotaInvalid, Toast.LENGTH_LONG).show();
        }
    }
}
