/*
 * Routes clicks on three buttons of SecurityFileDecodeActivity. selectAllButton opens
 * SecurityFileEncodeActivity for request 1001 and finishes the decode screen only in debug mode.
 * decodeButton checks storage and runs processSelectedFiles in mode 0 on a new thread.
 * deleteButton first asks for confirmation, and its positive action runs mode 1 on a new thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.thumb.StorageUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

import java.util.ArrayList;

final class SecurityFileDecodeClickListener implements View.OnClickListener {
    final SecurityFileDecodeActivity activity;

    SecurityFileDecodeClickListener(
    		final SecurityFileDecodeActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Views are matched by identity against the activity's fields; a click on any other view
        // is ignored.
        if (v == this.activity.selectAllButton) {
            Intent intent = new Intent(this.activity.context, SecurityFileEncodeActivity.class);
            activity.startActivityForResult(intent, 1001);
            if (ComodoPimApplication.debugMode) {
                BaseUIActivity.finishIfNeeded(this.activity.context);
            }
        } else if (v == this.activity.decodeButton) {
            int i = 0;
            ArrayList<FileBean> en_list = new ArrayList<>();
            while (i < this.activity.fileItems.size() && !this.activity.backupTask.isCancelled()) {
                FileBean bean = this.activity.fileItems.get(i);
                if (bean.checked) {
                    en_list.add(bean);
                }
                i++;
            }
            // 0: ready, 1: storage unavailable, 2: not enough space
            int storageStatus = StorageUtils.getStorageStatus();
            // A status other than 0, 1 or 2 does nothing at all.
            if (storageStatus == 0) {
                // The decode runs on a new plain thread, so the click returns at once.
                new Thread(new SecurityFileDecodeStartRunnable(this)).start();
            } else if (storageStatus == 1) {
                Toast.makeText(this.activity.context, R.string.storage_unavailable, Toast.LENGTH_SHORT).show();
            } else if (storageStatus == 2) {
                Toast.makeText(this.activity.context, R.string.storage_insufficient, Toast.LENGTH_SHORT).show();
            }
        } else if (v == this.activity.deleteButton) {
            // The negative action is an empty runnable, so cancelling the dialog leaves the files
            // untouched.
            PreferenceDialogBuilder.create(this.activity.context).withTitle(R.string.delete_files_title).withMessage(R.string.delete_files_message).withPositiveAction(new SecurityFileDecodeConfirmRunnable(this)).withNegativeAction(new SecurityFileDecodeEmptyRunnable(this)).show();
        }
    }
}
