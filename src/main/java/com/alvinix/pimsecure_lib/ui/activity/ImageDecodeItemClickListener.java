/*
 * Handles a tap on a grid image. In selection mode it toggles the image's checked state and keeps
 * activity.selectedCount between 0 and the image count. Otherwise it decrypts the image to a
 * temporary file, stores that file on the activity and opens it in an external image viewer.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pimsecure_lib.R;

import java.io.File;

final class ImageDecodeItemClickListener implements
		AdapterView.OnItemClickListener {
	final SecurityImageDecodeActivity activity;
	ImageDecodeItemClickListener(SecurityImageDecodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.images == null) {
			return;
		}
		FileBean bean = activity.images.get(position);
		if(activity.selectionMode) {
			bean.checked = !bean.checked;
			// The cell's tag is its check image, set by ImageDecodeListAdapter.getView.
			ImageView imageView = (ImageView) view.getTag();
			if(bean.checked) {
				activity.selectedCount += 1;
				imageView.setImageResource(R.drawable.check_on);
			}
			else {
				activity.selectedCount -= 1;
				imageView.setImageResource(R.drawable.check_off);
			}
			// Clamping keeps the counter in range, e.g. -1 becomes 0, and 11 with 10 images
			// becomes 10.
			if(activity.selectedCount <= 0) {
				activity.selectedCount = 0;
			}else if(activity.selectedCount > activity.images.size() ){
				activity.selectedCount = activity.images.size();
			}
			activity.updateButtons();
		} else {
			new BackupManager(activity.context);
			try {
				// A null path opens nothing and shows no toast; only an exception or a missing
				// file shows the failure toast.
				String decodePath = BackupManager.decryptToTemp(bean);
				if(decodePath != null) {
					activity.tempFile = new File(decodePath);
					if(activity.tempFile.exists() ) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(activity.tempFile), "image/*");
						activity.startActivityForResult(intent, 1002);
					}else {
						Toast.makeText(activity.context, R.string.image_open_failed, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.context, R.string.image_open_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
