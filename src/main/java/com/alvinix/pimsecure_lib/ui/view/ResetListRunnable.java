/*
 * Closes the progress dialog, clears both selection lists, refreshes the page list and reports the
 * backed-up and failed counts.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ResetListRunnable  implements Runnable {
	
	final AppBackupPage owner;
  ResetListRunnable(AppBackupPage page)
  {
	  this.owner = page;
  }
  
  @Override
  public final void run()
  {
    owner.appsLoader.dismiss();
    owner.selectedApps.clear();
    owner.selectedPaths.clear();
    AppBackupPage.refreshList(owner);
    AppBackupPage.showBackupResult(owner, owner.backedUpCount, owner.failedCount);
  }
}
