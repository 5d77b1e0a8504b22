/*
 * Starts encoding when the encode button is clicked on the image encode screen. It runs
 * encodeSelected on a new thread through ImageEncodeRunTask, but only when StorageUtils reports
 * status 0.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.thumb.StorageUtils;
import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;

final class ImageEncodeClickListener implements View.OnClickListener {
	final SecurityImageEncodeActivity activity;
	ImageEncodeClickListener(SecurityImageEncodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(v == activity.encodeButton) {
			ArrayList<FileBean> images = new ArrayList<FileBean>();
			for (int i = 0; i < activity.images.size(); i++) {
			  if (activity.taskRunner.isCancelled()) {
				break;
			  }
			  FileBean item = activity.images.get(i);
			  if (item.checked) {
				images.add(item);
			  }
			}
			int status = StorageUtils.getStorageStatus();
			if(status == 0) {
				new Thread(new ImageEncodeRunTask(this)).start();
			} else {
			  // Status 1 and status 2 each show their own storage toast; any other non-zero status
			  // does nothing.
			  if (status == 1) {
				Toast.makeText(activity.context, R.string.storage_unavailable,
					Toast.LENGTH_SHORT).show();
			  } else if (status == 2) {
				Toast.makeText(activity.context, R.string.storage_insufficient,
					Toast.LENGTH_SHORT).show();
			  }
			}
		}
	}
}
