/*
 * Emails the report code to the configured sender address using Apache Commons Email; the code is
 * the report text plus the first ten characters of the stored password hash. A click only starts a
 * thread that runs run. On success the send time is saved as the last position-report time, and
 * any error is shown as a long toast posted to the main looper.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;

import org.apache.commons.mail.SimpleEmail;

final class DeviceAdminReportListener implements View.OnClickListener, Runnable
{

    final DeviceAdminRemoveActivity admin;
    private final Context context;

    DeviceAdminReportListener(DeviceAdminRemoveActivity Device, Context context)
    {
        this.admin = Device;
        this.context = context;
    }

    // The mail goes out on a thread of its own: the network is not allowed on the UI thread.
    @Override
    public final void onClick(View view)
    {
        new Thread(this).start();
    }

    @Override
    public final void run()
    {
        // This address is used as both the recipient and the sender.
        String str = admin.manager.getAntitheftMailSenderAddress();
        String host = admin.manager.getAntitheftSmtpServer();
        int port = admin.manager.getAntitheftSmtpPort();
        String username = admin.manager.getAntitheftMailUsername();
        String pwd = admin.manager.getAntitheftMailPassword();
        boolean ssl_enabled = admin.manager.isAntitheftMailUseTls();
        try
        {

            SimpleEmail mail = new SimpleEmail();
            // One flag turns on STARTTLS, requires it, and checks the server's identity; when it
            // is false, none of these apply.
            mail.setStartTLSEnabled(ssl_enabled);
            mail.setStartTLSRequired(ssl_enabled);
            mail.setSSLCheckServerIdentity(ssl_enabled);
            mail.setHostName(host);
            mail.setSmtpPort(port);
            mail.setAuthentication(username, pwd);
            mail.addTo(str);
            mail.setFrom(str);
            mail.setCharset("utf-8");
            mail.setSubject(context.getString(R.string.report_mail_subject));
            mail.setMsg(context.getString(R.string.report_code_text) +
                    " " + admin.manager.getAntitheftPassword().substring(0, 10));
            mail.send();
            // Reached only when send returns without throwing.
            admin.manager.setAntitheftSendPositionLastTime(System.currentTimeMillis());
        } catch (Exception ex)
        {
            ex.printStackTrace();
            final String msg = ex.toString();
            // Toasts need the main looper, so the message is posted there from this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
