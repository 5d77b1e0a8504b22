/*
 * Opens the APK manager screen from the software manager, but only while external storage is
 * mounted. Otherwise it shows a short toast and stays on the current screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class SoftwareManagerApkClickListener implements View.OnClickListener {

    final SoftwareManagerActivity activity;

    SoftwareManagerApkClickListener(SoftwareManagerActivity sMA) {
        activity = sMA;
    }

    @Override
    public final void onClick(View view) {

		// The APK screen works on external storage, so without it the click ends here after the
		// storageUnavailable toast.
		if (!StorageInfo.isExternalStorageMounted()) {
			Toast.makeText(activity.activity,
					R.string.storageUnavailable, Toast.LENGTH_SHORT).show();

			return;
		}

    	Intent intent = new Intent(activity.activity,
    			SoftwareManagerApkActivity.class);

		// The intent is started through SoftwareManagerActivity before the wrapped activity is
		// passed to finishIfNeeded.
		activity.startActivity(intent);
		BaseUIActivity.finishIfNeeded(activity.activity);
    }

}
