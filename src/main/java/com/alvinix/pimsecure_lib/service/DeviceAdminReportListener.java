package com.alvinix.pimsecure_lib.service;

import android.content.Context;
import android.view.View;

import com.alvinix.pimsecure_lib.R;

import org.a.a.a.f;

final class DeviceAdminReportListener implements View.OnClickListener
{

    final DeviceAdmin admin;
    private final Context context;

    DeviceAdminReportListener(DeviceAdmin Device, Context context)
    {
        this.admin = Device;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        String str = admin.settings.getMailAddress();
        String host = admin.settings.getMailHost();
        int port = admin.settings.getMailPort();
        String username = admin.settings.getMailUser();
        String pwd = admin.settings.getMailPassword();
        boolean ssl_enabled = admin.settings.isMailSslEnabled();
        try
        {

            f mail = new f();
            mail.a(ssl_enabled);
            mail.b(host);
            mail.a(port);
            mail.a(username, pwd);
            mail.d(str);
            mail.c(str);
            mail.a("utf-8");
            mail.e(context.getString(R.string.report_mail_subject));
            mail.f(context.getString(R.string.report_code_text) +
                    " " + admin.settings.getPasswordHash().substring(0, 10));
            mail.b();
            admin.settings.setLastReportTime(System.currentTimeMillis());
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
