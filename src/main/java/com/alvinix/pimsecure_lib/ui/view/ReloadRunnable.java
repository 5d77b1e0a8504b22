/*
 * Refills the list view's allItems from findBackupApks on the running thread, showing and
 * dismissing a progress dialog through runOnUiThread; an interrupted 100 ms pause is ignored.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ReloadRunnable implements Runnable {
    final AppListView owner;

    ReloadRunnable(AppListView listview) {
        this.owner = listview;
    }
	@Override
	public final void run() {
		owner.activity2.runOnUiThread(new ShowProgressDialogRunnable(this));

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}

		owner.allItems.clear();
		owner.appManager.findBackupApks(owner.allItems);

		owner.activity2.runOnUiThread(new DismissDialogRunnable(this));
	}
   
}
