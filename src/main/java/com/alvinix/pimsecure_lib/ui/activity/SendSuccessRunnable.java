/*
 * Runs on the UI thread after a test mail is sent. It cancels the loading dialog, rebuilds and
 * redraws the anti-theft preference list so the newly saved mail settings appear, and shows a long
 * toast confirming the send.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog;

final class SendSuccessRunnable
  implements Runnable
{
  final SendTestMailRunnable sender;
  private final LoadingDialog dialog;

  SendSuccessRunnable(SendTestMailRunnable sender, LoadingDialog dialog)
  {
    this.sender= sender;
    this.dialog= dialog;
  }

  @Override
  public final void run()
  {
    this.dialog.cancel();
    // The activity is reached through the sender's listener, since this runnable holds no direct
    // reference to it.
    this.sender.listener.activity.buildPreferenceItems();
    this.sender.listener.activity.adapter.notifyDataSetChanged();
    Activity activity=this.sender.listener.activity.activity;
    int resID=R.string.testMailSent;
    Toast toast=Toast.makeText(activity, resID, Toast.LENGTH_LONG);
    toast.show();
  }
}
