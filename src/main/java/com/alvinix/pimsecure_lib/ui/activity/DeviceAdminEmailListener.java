/*
 * Sends an SMS to the buddy number with the report code text followed by the first ten characters
 * of the stored password hash. That is the same short code the unlock listener accepts as typed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.view.View;

import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pimsecure_lib.R;

final class DeviceAdminEmailListener implements View.OnClickListener
{

    final DeviceAdminRemoveActivity admin;
    private final Context context;

    DeviceAdminEmailListener(DeviceAdminRemoveActivity device, Context context)
    {
        this.admin = device;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        Context context = this.context;
        AntiTheftUtils.sendSms(admin.manager.getAntitheftBuddyNumber(), context.getString(R.string.report_code_text) +
            " " + admin.manager.getAntitheftPassword().substring(0, 10));
    }
}
