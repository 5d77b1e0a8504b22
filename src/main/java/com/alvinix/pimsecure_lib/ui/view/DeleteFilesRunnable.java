package com.alvinix.pimsecure_lib.ui.view;

import java.io.File;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

final class DeleteFilesRunnable implements Runnable {
	final DeleteClickListener owner;

	DeleteFilesRunnable(DeleteClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		// Deletes each selected archive that still exists. The list's data changes in the posted
		// RefreshListRunnable, on the UI thread.
		for (ListItem obj : owner.owner.selectedItems) {
			AppInfo fi = (AppInfo) obj;

			File zipFile = new File(fi.apkPath);
			if (zipFile.exists())
				zipFile.delete();
		}

		owner.owner.handler.post(new RefreshListRunnable(this));
	}
}
