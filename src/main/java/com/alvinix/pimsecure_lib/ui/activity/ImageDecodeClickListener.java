/*
 * Dispatches clicks on the image decode screen by comparing the clicked view with the activity's
 * three button fields. The select button opens SecurityImageEncodeActivity for a result. The
 * decode button starts processSelected(0) on a new thread once the storage status allows it. The
 * delete button asks for confirmation, and only a confirmation starts processSelected(1) on a new
 * thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.thumb.StorageUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

import java.util.ArrayList;

final class ImageDecodeClickListener implements View.OnClickListener {
	final SecurityImageDecodeActivity activity;
	ImageDecodeClickListener(SecurityImageDecodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(v == activity.selectButton) {
			Intent intent = new Intent(activity.context, SecurityImageEncodeActivity.class);
			// Request code 1001 differs from the 1002 used when an image is opened for viewing.
			activity.startActivityForResult(intent, 1001);
			BaseUIActivity.finishIfNeeded(activity);
		} else if(v == activity.decodeButton) {
			ArrayList<FileBean> images = new ArrayList<FileBean>();
			for (int index = 0; index < activity.images.size(); index++) {
				if (activity.taskRunner.isCancelled()) {
					break;
				}
				FileBean item = activity.images.get(index);
				if (item.checked) {
					images.add(item);
				}
			}
			// Only status 0 starts the work; status 1 and status 2 each show their own storage
			// toast, and any other value does nothing.
			int status = StorageUtils.getStorageStatus();
			if(status == 0) {
				new Thread(new ImageDecodeRefreshTask(this)).start();
			} else {
			  if (status == 1) {
				Toast.makeText(activity.context, R.string.storage_unavailable,
					Toast.LENGTH_SHORT).show();
			  } else if (status == 2) {
				Toast.makeText(activity.context, R.string.storage_insufficient,
					Toast.LENGTH_SHORT).show();
			  }
			}
		} else if(v == activity.deleteButton) {
			// Deleting runs only after the user confirms, and the negative action does nothing.
			PreferenceDialogBuilder.create(activity.context)
			  .withTitle(R.string.image_confirm_title)
			  .withMessage(R.string.image_confirm_message)
			  .withPositiveAction(new ImageDecodeConfirmTask(this))
			  .withNegativeAction(new ImageDecodeNoOpTask(this))
			  .show();
		}
	}
}
