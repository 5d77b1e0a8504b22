/*
 * Opens the app restore screen from the software manager, but only while external storage is
 * mounted. Otherwise it shows a short toast and stays on the current screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AppRestoreClickListener implements View.OnClickListener {

    final SoftwareManagerActivity activity;

    AppRestoreClickListener(SoftwareManagerActivity sMA) {
        activity = sMA;
    }

    @Override
    public final void onClick(View view) {

		// The restore screen needs external storage, so the check runs before any navigation and
		// returns early with the storageUnavailable toast.
		if (!StorageInfo.isExternalStorageMounted()) {
			Toast.makeText(activity.activity,
					R.string.storageUnavailable, Toast.LENGTH_SHORT).show();

			return;
		}

    	Intent intent = new Intent(activity.activity,
    			AppRestoreActivity.class);


		// The Context for the intent is the wrapped activity.activity, while the start call goes
		// through the SoftwareManagerActivity itself.
		activity.startActivity(intent);
		BaseUIActivity.finishIfNeeded(activity.activity);
    }

}
