/*
 * Replaces any open progress dialog with a new cancelable one bound to the page's backup service,
 * sets its total and shows it. The new dialog is stored in appsLoader for later updates.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;

final class ShowProgressRunnable implements Runnable {
	
	private final int progress;
  final AppBackupPage owner;
  ShowProgressRunnable(AppBackupPage page, int total)
  {
    this.owner = page;
	  this.progress= total;
  }

  @Override
  public final void run()
  {
    if (this.owner.appsLoader != null)
    	owner.appsLoader.dismiss();
    owner.appsLoader = new BackupProgressDialog(owner.activity17, R.string.progressDialogTitle, this.owner.backupService);
    owner.appsLoader.setCancelable(true);
    owner.appsLoader.setTotal(this.progress);
    owner.appsLoader.show();
  }
}
