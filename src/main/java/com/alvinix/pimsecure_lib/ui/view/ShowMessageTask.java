package com.alvinix.pimsecure_lib.ui.view;

/**
 * Shows a message dialog of the app backup page (title and message resources) from a worker
 * thread; showMessage posts the dialog to the page's handler.
 */
final class ShowMessageTask implements Runnable {
	private final AppBackupPage page;
	private final int titleRes;
	private final int messageRes;

	ShowMessageTask(AppBackupPage page, int titleRes, int messageRes) {
		this.page = page;
		this.titleRes = titleRes;
		this.messageRes = messageRes;
	}

	@Override
	public final void run() {
		page.showMessage(titleRes, messageRes);
	}
}
