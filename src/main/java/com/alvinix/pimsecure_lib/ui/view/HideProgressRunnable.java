/*
 * Posted by LoadListRunnable once loading ends. It closes the progress dialog if onStop has not
 * already cleared it, then hands the new items to the list.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class HideProgressRunnable implements Runnable {
	final LoadListRunnable owner;

	HideProgressRunnable(LoadListRunnable loadTask) {
		this.owner = loadTask;
	}

	public void run() {
		if (this.owner.owner.progressDialog3 != null) {
			this.owner.owner.progressDialog3.dismiss();
			this.owner.owner.progressDialog3 = null;
		}
		this.owner.owner.refreshList();
	}
}
