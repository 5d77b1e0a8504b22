package com.alvinix.pimsecure_lib.ui.view;

final class RefreshListRunnable implements Runnable {
	final DeleteFilesRunnable owner;

	RefreshListRunnable(DeleteFilesRunnable deleteTask) {
		this.owner = deleteTask;
	}

	/**
	 * Redraws after deletion. With the selection now empty, refreshList also hides both bars.
	 */
	public void run() {
		this.owner.owner.owner.refreshList();
	}
}
