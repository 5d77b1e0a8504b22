/*
 * Advances the page's progress dialog by one step and shows the current app's name; appsLoader
 * must already be set, as ShowProgressRunnable does.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.item.RunningAppItem;

final class UpdateProgressRunnable implements Runnable {
	
    private final RunningAppItem item;
	final AppBackupPage owner;

  UpdateProgressRunnable(AppBackupPage page, RunningAppItem appItem)
  {
	  this.owner = page;
	  this.item = appItem;
  }

  @Override
  public final void run()
  {
	  owner.appsLoader.setMessage2(item.appName);
	  owner.appsLoader.incrementProgress();
  }
}
