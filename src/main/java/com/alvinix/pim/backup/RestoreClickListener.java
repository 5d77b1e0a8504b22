/*
 * Rolls a pending job back. It writes the recorded srcHeader over the start of one file and
 * renames that file back to the other recorded name. It then deletes the thumbnail for opType 0
 * type 1 files and deletes the temp record.
 */
package com.alvinix.pim.backup;

import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class RestoreClickListener implements View.OnClickListener {
    private final TempRecord job;
    final CipherDialogController owner;

    RestoreClickListener(CipherDialogController owner, TempRecord job) {
        this.owner = owner;
        this.job = job;
    }

    @Override
    public final void onClick(View view) {
        try {
            String encryptPath;
            String srcPath;
            CipherDialogController cipherDialogController = this.owner;
            // Paths are paired as in EncryptClickListener: opType 0 works on srcFileName and
            // renames it to fileName.
            if (this.job.opType == 0) {
                encryptPath = this.job.srcFileName;
                srcPath = this.job.fileName;
            } else {
                encryptPath = this.job.fileName;
                srcPath = this.job.srcFileName;
            }
            try {
                RandomAccessFile raf2 = new RandomAccessFile(encryptPath, "rw");
                try {
                    // Reading no more than the file length keeps readFully from hitting the end on
                    // files shorter than 10240 bytes; the bytes read are discarded.
                    raf2.readFully(new byte[(int) Math.min(10240, raf2.length())]);
                    byte[] header = this.job.srcHeader;
                    raf2.seek(0);
                    raf2.write(header);
                    if (!new File(encryptPath).renameTo(new File(srcPath))) {
                        throw new IOException("rename failed");
                    }
                    if (this.job.opType == 0 && this.job.fileBean.type == 1) {
                        CipherDialogController.deleteThumbnail(this.job.fileBean);
                    }
                    // This is reached only when every step above succeeded; on any failure the
                    // record stays, and the next showConfirmDialog call offers the job again.
                    TempRecordStore.deleteRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    raf2.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // This runs after both catches, so the dialog closes whether or not the rollback worked.
        this.owner.dialog.dismiss();
    }
}
