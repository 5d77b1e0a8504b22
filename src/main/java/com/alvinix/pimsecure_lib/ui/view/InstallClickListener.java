/*
 * After checking that external storage is mounted, starts one system VIEW intent per selected
 * archive, using the package-archive MIME type. If storage is not mounted, it shows a message and
 * starts nothing.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.Iterator;

final class InstallClickListener implements View.OnClickListener {
	final ApkBackupView owner;

	InstallClickListener(ApkBackupView view) {
		this.owner = view;
	}

	public void onClick(View view) {
		if (!StorageInfo.instance.isExternalStorageMounted()) {
			this.owner.showMessage(R.string.storage_unavailable_title, R.string.storage_unavailable_message);
			return;
		}
		Iterator<ListItem> iterator = this.owner.selectedItems.iterator();
		while (iterator.hasNext()) {
			AppInfo fi = (AppInfo) iterator.next();

			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + fi.apkPath),
					"application/vnd.android.package-archive");
			this.owner.activity3.startActivity(intent);
		}
	}
}
