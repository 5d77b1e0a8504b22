package com.alvinix.pimsecure_lib.service;

import android.content.Context;
import android.view.View;

import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pimsecure_lib.R;

final class DeviceAdminEmailListener implements View.OnClickListener
{

    final DeviceAdmin admin;
    private final Context context;

    DeviceAdminEmailListener(DeviceAdmin device, Context context)
    {
        this.admin = device;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        Context context = this.context;
        AntiTheftUtils.sendSms(admin.settings.getAlertNumber(), context.getString(R.string.report_code_text) +
            " " + admin.settings.getPasswordHash().substring(0, 10));
    }
}
