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
		// Deletes each selected archive that still exists and drops its item from items2.
		// Afterwards both selection lists are emptied.
		for (ListItem obj : owner.owner.selectedItems) {
			AppInfo fi = (AppInfo) obj;

			File zipFile = new File(fi.apkPath);
			if (zipFile.exists())
				zipFile.delete();
			owner.owner.items2.remove(obj);
		}

		owner.owner.selectedItems.clear();
		owner.owner.selectedKeys.clear();

		// The list redraw is posted through the view's handler.
		owner.owner.handler.post(new RefreshListRunnable(this));
	}
}
