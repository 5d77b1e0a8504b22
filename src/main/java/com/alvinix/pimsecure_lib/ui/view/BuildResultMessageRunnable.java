/*
 * Builds the result text of a backup run and posts a dialog, showing that text and the save
 * location, onto the page's handler. The text always has the success count, adds the failure count
 * only when it is above zero, and ends with a full stop.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;

final class BuildResultMessageRunnable implements Runnable
{
  private final int failCount;
  private final int successCount;
  final AppBackupPage owner;

  BuildResultMessageRunnable(AppBackupPage page, int successCount, int failCount)
  {
    this.owner = page;
	  this.successCount = successCount;
    this.failCount = failCount;
  }

  @Override
  public final void run()
  {
    try
    {
      // Waits 200 ms first; an interrupt just ends the wait early, and the message is still built.
      Thread.sleep(200L);
    }
    catch (InterruptedException e)
    {
    }
    StringBuffer message = new StringBuffer();
    message.append(String.format(this.owner.activity17.getString(R.string.successCountFormat), new Object[] { Integer.valueOf(this.successCount) }));
    if (this.failCount > 0)
      message.append(", " + String.format(this.owner.activity17.getString(R.string.failCountFormat), new Object[] { Integer.valueOf(this.failCount) }));
    message.append(".");
    String fileName = this.owner.activity17.getString(R.string.savedPathFormat, new Object[] { com.alvinix.pim.sbackup.task.BackupWorker.appBackupDir });
    AppBackupPage.postOnHandler(this.owner, new ShowResultDialogRunnable(this, message.toString(), fileName));
  }
}
