/*
 * Finishes a pending job from its TempRecord. It writes the recorded processed header over the
 * start of one file, updates EncryptDatabase, renames files into place and deletes the record.
 * With opType 0 the database gains the fileBean and a thumbnail is built for type 1 files. With
 * any other value the row is removed and the thumbnail deleted. Failures are printed, and the
 * dialog is still dismissed.
 */
package com.alvinix.pim.backup;

import android.content.Context;
import android.view.View;

import com.alvinix.pim.thumb.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class EncryptClickListener implements View.OnClickListener {
    private final TempRecord job;
    final CipherDialogController owner;

    EncryptClickListener(CipherDialogController owner, TempRecord job) {
        this.owner = owner;
        this.job = job;
    }

    @Override
    public final void onClick(View view) {
        String encryptPath;
        String srcPath;
        // opType 0 writes into srcFileName and renames it to fileName; other values swap the two
        // names.
        if (this.job.opType == 0) {
            encryptPath = this.job.srcFileName;
            srcPath = this.job.fileName;
        } else {
            encryptPath = this.job.fileName;
            srcPath = this.job.srcFileName;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(encryptPath, "rw");
            // The bytes read here are discarded; only job.header is written, at offset 0.
            raf.read(new byte[10240]);
            byte[] header = this.job.header;
            raf.seek(0);
            raf.write(header);
            FileBean fileBean = this.job.fileBean;
            if (this.job.opType == 0) {
                Context context = this.owner.context;
                EncryptDatabase encDb = new EncryptDatabase();
                encDb.createTables();
                encDb.insertFile(fileBean);
                encDb.close();
            } else {
                this.owner.saveRecord(fileBean.id);
            }
            File encryptFile = new File(encryptPath);
            File srcFile = new File(srcPath);
            // A failed rename throws, so the temp record below is not deleted and the job can be
            // offered again.
            if (!encryptFile.renameTo(srcFile)) {
                throw new IOException("rename failed");
            }
            TempRecordStore.deleteRecord();
            String realPath;
            if (this.job.opType == 0) {
                realPath = fileBean.srcPath;
                if (fileBean.type == 1) {
                    String thumbPath = BackupManager.ENCRYPT_DIR + fileBean.name + ".thumb";
                    // After saveThumbnail, any file named thumbPath plus .cmstemp is renamed onto
                    // thumbPath, and the result of that rename is not checked.
                    String tempThumbPath = thumbPath + ".cmstemp";
                    FileUtils.saveThumbnail(thumbPath, FileUtils.makeThumbnail(fileBean.srcPath));
                    new File(tempThumbPath).renameTo(new File(thumbPath));
                }
            } else {
                realPath = fileBean.path;
                if (fileBean.type == 1) {
                    CipherDialogController.deleteThumbnail(fileBean);
                }
            }
            // The move to realPath ignores the result of renameTo, so a failure here leaves the
            // file at srcPath with no error reported.
            srcFile.renameTo(new File(realPath));
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        this.owner.dialog.dismiss();
    }
}
