/*
 * Handles Confirm on the CRC-mismatch dialog by discarding the pending job. It deletes one of the
 * two recorded files, drops the database row when opType is non-zero, removes the thumbnail for
 * type 1 files and deletes the temp record.
 */
package com.alvinix.pim.backup;

import android.view.View;

import java.io.File;

final class ConfirmClickListener implements View.OnClickListener {
    private final TempRecord job;
    final CipherDialogController owner;

    ConfirmClickListener(CipherDialogController owner, TempRecord job) {
        this.owner = owner;
        this.job = job;
    }

    @Override
    public final void onClick(View view) {
        File file;
        try {
            // opType 0 deletes srcFileName; any other value deletes fileName.
            if (this.job.opType == 0) {
                file = new File(this.job.srcFileName);
            } else {
                file = new File(this.job.fileName);
            }
            file.delete();
            if (this.job.opType != 0) {
                this.owner.saveRecord(this.job.fileBean.id);
            }
            if (this.job.fileBean.type == 1) {
                CipherDialogController.deleteThumbnail(this.job.fileBean);
            }
            TempRecordStore.deleteRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try, so the dialog closes even when a step fails.
        this.owner.dialog.dismiss();
    }
}
