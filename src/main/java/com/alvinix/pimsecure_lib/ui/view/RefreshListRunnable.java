package com.alvinix.pimsecure_lib.ui.view;

final class RefreshListRunnable implements Runnable {
	final DeleteFilesRunnable owner;

	RefreshListRunnable(DeleteFilesRunnable deleteTask) {
		this.owner = deleteTask;
	}

	/**
	 * Drops the deleted items from items2, empties both selection lists and redraws. With the
	 * selection now empty, refreshList also hides both bars.
	 */
	public void run() {
		ApkBackupView view = this.owner.owner.owner;
		view.items2.removeAll(view.selectedItems);
		view.selectedItems.clear();
		view.selectedKeys.clear();
		view.refreshList();
	}
}
