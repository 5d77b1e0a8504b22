/*
 * Handles the confirm button of the SMTP settings dialog. It reads the server, port, sender
 * address, user name, password and TLS box, and validates them. Any validation failure shows a
 * long toast and stops there. When the input is valid, it posts ShowProgressRunnable to the
 * activity's handler to open the loading dialog. It then starts SendTestMailRunnable on a new
 * thread, passing along the dialogs and status text so the worker's own posted runnables can
 * report back.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class MailSettingsClickListener
implements View.OnClickListener
{
    private final EditText serverText;
    private final EditText portText;
    private final EditText emailText;
    private final EditText usernameText;
    private final EditText passwordText;
    private final CheckBoxView tlsCheckBox;
    private final TextView statusText;
    private final LoadingDialog progressDialog;
    private final boolean sendPosition;
    private final BaseDialog dialog;
    final AntiTheftSettingActivity activity;

    MailSettingsClickListener(AntiTheftSettingActivity paramAntiTheftSettingActivity, EditText paramEditText1, EditText paramEditText2, EditText paramEditText3, EditText paramEditText4, EditText paramEditText5, CheckBoxView paramCheckBoxView, LoadingDialog paramLoadingDialog, boolean paramBoolean, BaseDialog paramBaseDialog, TextView paramTextView)
    {
	this.activity= paramAntiTheftSettingActivity;
	this.serverText = paramEditText1;
	this.portText = paramEditText2;
	this.emailText = paramEditText3;
	this.usernameText = paramEditText4;
	this.passwordText = paramEditText5;
	this.tlsCheckBox = paramCheckBoxView;
	this.progressDialog = paramLoadingDialog;
	this.sendPosition = paramBoolean;
	this.dialog = paramBaseDialog;
	this.statusText = paramTextView;
    }

    @Override
    public final void onClick(View view)
    {
      // All fields are trimmed, so a field holding only spaces counts as empty.
      String smtpServer =this.serverText.getText().toString().trim();
      String smtpPort=this.portText.getText().toString().trim();
      String senderEmailAddress =this.emailText.getText().toString().trim();
      String smtpUserName=this.usernameText.getText().toString().trim();
      String smtpPassword=this.passwordText.getText().toString().trim();
      boolean enableTLS = this.tlsCheckBox.isChecked();
      
      // Only the server and port are required here, so the user name and password may be empty.
      if ((smtpServer.length() == 0) || (smtpPort.length() == 0))
      {
        Toast.makeText(this.activity.activity, R.string.smtpServerPortRequired, Toast.LENGTH_LONG).show();
        return;
      }
      // The sender address needs word characters, then an @, then a domain with at least one dot.
      // A name@host form with no dot after the @ fails, and so does an address containing spaces.
      String regrex="\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
      boolean bl=senderEmailAddress.matches(regrex);
      
      if (!bl)
      {
    	Activity activity=this.activity.activity;
    	int resID=R.string.invalidEmailAddress;
    	Toast toast=Toast.makeText(activity, resID, Toast.LENGTH_LONG);
    	toast.show();
        return;
      }
      
      // Posted before the thread starts, so this runnable is queued ahead of anything the worker
      // later posts to the same handler, and the dialog opens before it is cancelled.
      this.activity.handler.post(new ShowProgressRunnable(this,this.progressDialog));
      // The network send runs on its own thread so that it does not block the UI thread. The
      // worker receives the trimmed values.
      Thread thread=new Thread(new SendTestMailRunnable(   this,
    		                  enableTLS,
    		                  smtpServer,
    		                  smtpPort,
    		                  smtpUserName,
    		                  smtpPassword,
    		                  senderEmailAddress,
    		                  this.sendPosition,
    		                  this.dialog,
    		                  this.progressDialog,
    		                  this.statusText));
      thread.start();
    }
}
