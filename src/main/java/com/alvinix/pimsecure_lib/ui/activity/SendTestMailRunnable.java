/*
 * Background worker that sends a test message to the sender's own address through Apache Commons
 * Email. Only if sending succeeds does it save the SMTP settings into the activity's anti-theft
 * settings. Results go back to the UI thread as posts to the activity's handler:
 * SendSuccessRunnable after a send, or SendErrorRunnable with the cause after an EmailException,
 * followed in both cases by DismissProgressRunnable. The handler runs posts in order, so the
 * success or error runnable always runs before the dismissal.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Looper;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class SendTestMailRunnable
  implements Runnable
{
  private final boolean tls;
  private final String server;
  private final String port;
  private final String username;
  private final String password;
  private final String email;
  private final boolean sendPosition;
  private final BaseDialog dialog;
  private final LoadingDialog progressDialog;
  private final TextView statusText;
  final MailSettingsClickListener listener;

  SendTestMailRunnable(MailSettingsClickListener listener,
		  				boolean paramBoolean,
		  				String paramString1, 
		  				String paramString2, 
		  				String paramString3, 
		  				String paramString4, 
		  				String paramString5, 
		  				boolean paramBoolean2, 
		  				BaseDialog paramBaseDialog, 
		  				LoadingDialog paramLoadingDialog, 
		  				TextView paramTextView)
  {
	this.listener = listener;
    this.tls = paramBoolean;
    this.server = paramString1;
    this.port = paramString2;
    this.username = paramString3;
    this.password = paramString4;
    this.email = paramString5;
    this.sendPosition = paramBoolean2;
    this.dialog = paramBaseDialog;
    this.progressDialog = paramLoadingDialog;
    this.statusText = paramTextView;
  }

  @Override
  public final void run( )
  {
    // Attaches a Looper to this worker thread. Looper.loop is not called, so the thread still ends
    // when run returns.
    Looper.prepare();
        try
        {
          org.apache.commons.mail.SimpleEmail localMailSender = new org.apache.commons.mail.SimpleEmail();
          // With TLS, STARTTLS is both enabled and required, and the server's host name is checked
          // against its certificate. A server without STARTTLS therefore makes the send fail
          // instead of falling back to plain text.
          if (this.tls == true) {
            localMailSender.setStartTLSEnabled(this.tls);
            localMailSender.setStartTLSRequired(true);
            localMailSender.setSSLCheckServerIdentity(true);
          }
          localMailSender.setHostName(this.server);
          // The trimmed port text is parsed as a decimal number; for example "587" becomes 587.
          int k = Integer.valueOf(this.port).intValue();
          localMailSender.setSmtpPort(k);
          // TLS logins use the entered user name and password. Without TLS, the sender address is
          // passed as both the user name and the password.
          if (this.tls == true)
            localMailSender.setAuthentication(this.username, this.password);
          else {
            localMailSender.setAuthentication(this.email, this.email);
          }
          // The sender and recipient are the same address, so a successful test arrives in the
          // user's own mailbox.
          localMailSender.addTo(this.email);
          localMailSender.setFrom(this.email);
          String title = this.listener.activity.activity.getString(R.string.testMailSubject);
          localMailSender.setSubject(title);
          String charEncoding = "utf-8";
          localMailSender.setCharset(charEncoding);
          localMailSender.getMailSession();
          String body = this.listener.activity.activity.getString(R.string.testMailBody);
          localMailSender.setMsg(body);
          // Commons Email's send returns the message id, which is written to the antitheft log.
          String mailText = localMailSender.send();
          AppLog.AppLogger.log("antitheft", mailText);
          // Settings are stored only after send has returned, so a failed attempt leaves the saved
          // values unchanged. The port is parsed again from the same text.
          this.listener.activity.settings.setAntitheftSmtpServer(this.server);
          int i1 = Integer.valueOf(this.port).intValue();
          this.listener.activity.settings.setAntitheftSmtpPort(i1);
          this.listener.activity.settings.setAntitheftMailSenderAddress(this.email);
          this.listener.activity.settings.setAntitheftMailUsername(this.username);
          this.listener.activity.settings.setAntitheftMailPassword(this.password);
          if (this.tls == true)
            this.listener.activity.settings.setAntitheftMailUseTls(true);
          else {
            this.listener.activity.settings.setAntitheftMailUseTls(false);
          }
          // With the send-position flag set, position sending is turned on. Photo taking is also
          // turned on, but only when the activity's pending flag is true.
          if (this.sendPosition == true)
          {
            this.listener.activity.settings.setAntitheftSendPosition(true);
            if (this.listener.activity.pending == true) {
              this.listener.activity.settings.setAntitheftTakePhotos(true);
            }
          }
          this.listener.activity.handler.post(new SendSuccessRunnable(this,this.progressDialog));
          // The settings dialog is closed from this worker thread, after the success post has been
          // queued.
          this.dialog.dismiss();
        }
        catch (org.apache.commons.mail.EmailException localAddressException)
        {
          localAddressException.printStackTrace();
          Throwable t = localAddressException.getCause();
          // Only the cause is passed on, so SendErrorRunnable sees the underlying JavaMail
          // exception, or null when there is none.
          this.listener.activity.handler.post(new SendErrorRunnable(this,t, this.tls,this.statusText));
        }
    // This post is queued after the success or error post. On success, the loading dialog is
    // therefore cancelled and the list rebuilt a second time.
    this.listener.activity.handler.post(new DismissProgressRunnable(this,this.progressDialog));
  }
}
