/*
 * Resumes or rolls back a cipher job that a TempRecord left behind. showConfirmDialog loads the
 * record, checks that it is complete and that the CRC of the file at fileBean.srcPath still
 * matches, then builds a BaseDialog. The dialog's buttons hand the record to RestoreClickListener,
 * EncryptClickListener, ConfirmClickListener or DismissClickListener. Those listeners share this
 * controller's context and current dialog, and call back into deleteThumbnail and saveRecord.
 */
package com.alvinix.pim.backup;

import android.content.Context;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.io.File;

public final class CipherDialogController {
	/**
	 * Used to build each dialog; the listeners also read it through their owner reference.
	 */
	Context context;
	/**
	 * The dialog currently shown, if any; every listener dismisses it through this field once its
	 * click work is done.
	 */
	BaseDialog dialog;

	public CipherDialogController(Context context) {
		this.context = context;
	}

	/**
	 * Loads the pending cipher job and asks the user how to finish it
	 */
	public final void showConfirmDialog() {
		// A null record means no job is pending, and the method returns without showing anything;
		// an invalid record is ignored the same way.
		TempRecord record = TempRecordStore.loadRecord();
		if (record != null) {
			if (isValidJob(record)) {
				// A matching CRC leads to the restore-or-finish dialog, and a mismatch leads to
				// the confirm-or-cancel dialog in the else branch.
				if (isChecksumMatching(record)) {
					// An earlier dialog is dismissed before the field is replaced, so only one
					// stays on screen.
					if (this.dialog != null && this.dialog.isShowing()) {
						this.dialog.dismiss();
					}
					int nTitleRes;
					int nMsgRes;
					// opType 0 selects the encrypt texts; any other value selects the decrypt
					// texts.
					if (record.opType == 0) {
						nTitleRes = R.string.encrypt_pending_title;
						nMsgRes = R.string.encrypt_pending_message;
					} else {
						nTitleRes = R.string.decrypt_pending_title;
						nMsgRes = R.string.decrypt_pending_message;
					}
					this.dialog = new BaseDialog(this.context);
					this.dialog.setTitle(nTitleRes);
					this.dialog.setMessage(nMsgRes);
					this.dialog.setPositiveButton(R.string.restore_original,
							new RestoreClickListener(this, record),
							32);
					this.dialog.setNeutralButton(R.string.finish_operation,
							new EncryptClickListener(this, record));
					this.dialog.show();
				} else {
					if (this.dialog != null && this.dialog.isShowing()) {
						this.dialog.dismiss();
					}
					int nCheckCrcTitleRes;
					int nCheckCrcMsgRes;
					if (record.opType == 0) {
						nCheckCrcTitleRes = R.string.encrypt_pending_title;
						nCheckCrcMsgRes = R.string.encrypt_mismatch_message;
					} else {
						nCheckCrcTitleRes = R.string.decrypt_pending_title;
						nCheckCrcMsgRes = R.string.decrypt_mismatch_message;
					}
					this.dialog = new BaseDialog(this.context);
					this.dialog.setTitle(nCheckCrcTitleRes);
					this.dialog.setMessage(nCheckCrcMsgRes);
					// Confirm hands the record to ConfirmClickListener, which deletes one file and
					// the record; Cancel only closes the dialog and keeps the record.
					this.dialog.setPositiveButton(R.string.confirm,
							new ConfirmClickListener(this, record),
							32);
					this.dialog.setNeutralButton(R.string.cancel,
							new DismissClickListener(this));
					this.dialog.show();
				}
			}
		}
	}

	/**
	 * If the data is valid
	 */
	private static boolean isValidJob(TempRecord record) {
		// Any exception, such as a null fileBean, leaves the result false, so the job is skipped.
		boolean result = false;

		try {
			// The job is valid only when both paths are set, srcCrc is non-zero, and both headers
			// exist with the same non-zero length.
			if (record.fileBean.srcPath != null && record.fileBean.path != null
					&& record.srcCrc != 0L && record.srcHeader != null
					&& record.header != null && record.srcHeader.length > 0
					&& record.srcHeader.length == record.header.length) {
				result = true;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return result;
	}

	/**
	 * FileChecksum verify
	 */
	private static boolean isChecksumMatching(TempRecord record) {
		boolean result = false;

		try {
			File file = new File(record.fileBean.srcPath);

			// A missing source file counts as a mismatch, as does any exception thrown while
			// computing the CRC.
			if (file.exists()) {
				// The length passed is srcHeader.length, so the stored CRC is compared over the
				// header length.
				long crc = FileChecksum.computeCrc(record.fileBean.srcPath,
						record.srcHeader.length);
				if (record.srcCrc == crc) {
					result = true;
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return result;
	}

	/**
	 * Delete thumbnail file
	 */
	static void deleteThumbnail(FileBean fileBean) {
		// For a name such as a.jpg the path is ENCRYPT_DIR followed by a.jpg.thumb; the result of
		// the delete is not checked.
		String path = BackupManager.ENCRYPT_DIR + fileBean.name + ".thumb";
		File thumbFile = new File(path);
		if (thumbFile.exists()) {
			thumbFile.delete();
		}
	}

	/**
	 * Removes the row for nFileId from EncryptDatabase after createTables, and closes the
	 * connection on each call; the listeners call it for jobs whose opType is non-zero.
	 */
	void saveRecord(int nFileId) {
		Context context = this.context;
		EncryptDatabase encDb = new EncryptDatabase();
		encDb.createTables();
		encDb.deleteFile(nFileId);
		encDb.close();
	}
}
