/*
 * Posted to the activity's handler before the mail thread starts. It only shows the loading
 * dialog, so the dialog is displayed from the handler's thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog;

final class ShowProgressRunnable
  implements Runnable
{
  final MailSettingsClickListener listener;
  private final LoadingDialog dialog;

  ShowProgressRunnable(MailSettingsClickListener paramMailSettingsClickListener, LoadingDialog paramLoadingDialog)
  {
    this.listener= paramMailSettingsClickListener;
    this.dialog= paramLoadingDialog;
  }

  @Override
  public final void run( )
  {
    this.dialog.show();
  }
}
