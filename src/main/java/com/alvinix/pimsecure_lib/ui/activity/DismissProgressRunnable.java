/*
 * Posted to the activity's handler at the end of a test-mail attempt. It cancels the loading
 * dialog, then rebuilds and refreshes the anti-theft preference list by way of the sender's
 * listener.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog;

final class DismissProgressRunnable
  implements Runnable
{
  final SendTestMailRunnable sender;
  private final LoadingDialog dialog;

  DismissProgressRunnable(SendTestMailRunnable sender, LoadingDialog dialog)
  {
    this.sender = sender;
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    this.dialog.cancel();
    this.sender.listener.activity.buildPreferenceItems();
    this.sender.listener.activity.adapter.notifyDataSetChanged();
  }
}
