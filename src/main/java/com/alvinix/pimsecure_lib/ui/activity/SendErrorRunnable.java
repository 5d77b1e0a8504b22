/*
 * Runs on the UI thread with the cause of a failed test mail and writes a matching message into
 * the dialog's status text, which it then makes visible. Send and address failures get a TLS or a
 * plain message, depending on the TLS flag. A MessagingException whose text mentions STARTTLS gets
 * the plain send-failed message. Everything else, including a null cause, gets the generic failure
 * text.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.sun.mail.smtp.SMTPSendFailedException;

final class SendErrorRunnable
  implements Runnable
{
  final SendTestMailRunnable sender;
  private final Throwable error;
  private final boolean tls;
  private final TextView statusText;

  SendErrorRunnable(SendTestMailRunnable paramSendTestMailRunnable, Throwable paramThrowable, boolean paramBoolean, TextView paramTextView)
  {
    this.sender = paramSendTestMailRunnable;
    this.error = paramThrowable;
    this.tls = paramBoolean;
    this.statusText = paramTextView;
  }

  @Override
  public final void run( )
  {
    // In JavaMail, SMTPSendFailedException extends SendFailedException, and both are tested before
    // the general MessagingException branch. AddressException is also a MessagingException, so it
    // has to be matched here to get the send-failed wording.
    boolean knownSendError= (error != null) 
    		   && ((error instanceof javax.mail.SendFailedException)
    		   ||(error instanceof SMTPSendFailedException)
    		   ||(error instanceof javax.mail.internet.AddressException));
    
    if (knownSendError) 
    {
      if (this.tls){
    	this.statusText.setText(R.string.smtpTlsSendFailed);
    	
      } else  {
    	  this.statusText.setText(R.string.smtpSendFailed);
      }
      
      this.statusText.setVisibility(View.VISIBLE);
      return;
    } 
    else if ((error != null) && ((error instanceof javax.mail.MessagingException))){
      String errorMsg = error.getMessage();

      // This matches when STARTTLS appears after the first character of the message. It then shows
      // the plain send-failed text even when TLS was chosen.
      if (errorMsg.indexOf("STARTTLS") > 0){
    	this.statusText.setText(R.string.smtpSendFailed);
    	
        
        this.statusText.setVisibility(View.VISIBLE);
        return;
      }
    }
    
    // Fallback for a null cause, for other exception types, and for MessagingExceptions whose
    // message has no STARTTLS.
    this.statusText.setText(R.string.testMailFailed);
    this.statusText.setVisibility(View.VISIBLE);
  }
}
