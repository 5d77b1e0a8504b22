/*
 * Validates the monthly GPRS quota typed into the limit dialog and, if it passes, saves it, closes
 * the dialog and refreshes the traffic settings list and notification. Invalid input keeps the
 * dialog open and shows the invalidMonthQuota toast.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class GprsQuotaConfirmListener implements View.OnClickListener {

    final TrafficSettingItemClickListener itemListener;

    private final EditText quotaInput;
    private final BaseDialog dialog;

    GprsQuotaConfirmListener(TrafficSettingItemClickListener tSICL, EditText editText, BaseDialog bD) {
        itemListener = tSICL;

        quotaInput = editText;
        dialog = bD;
    }

    @Override
    public final void onClick(View view) {
        // Empty text gets the same toast as an out-of-range number but never reaches the parser.
        if (quotaInput.getText().toString().length() == 0) {
            Toast.makeText(itemListener.activity.activity,
                    R.string.invalidMonthQuota,
                    Toast.LENGTH_LONG).show();
        } else {

            int quota;
            // Text that is not a valid int, such as "12a" or a number beyond int range, falls back
            // to 0 and is then rejected by the range check below.
            try {
                quota = Integer.valueOf(quotaInput.getText().toString());
            } catch (NumberFormatException e) {
                quota = 0;
            }

            // Only 1 to 9999 is accepted: "0" and "10000" are rejected, while "007" parses to 7
            // and is saved.
            if (quota <= 0 || quota > 9999) {
                Toast.makeText(itemListener.activity.activity,
                        R.string.invalidMonthQuota,
                        Toast.LENGTH_LONG).show();
            } else {
                itemListener.activity.preferences.setGprsMonthQuota(quota);

                // The dialog is dismissed before the refresh so the list and notification are
                // redrawn with the saved quota.
                dialog.dismiss();

                TrafficSettingActivity.refreshItems(itemListener.activity);

                TrafficSettingActivity.sendTrafficUpdateNotification(itemListener.activity);
            }
        }
    }

}
