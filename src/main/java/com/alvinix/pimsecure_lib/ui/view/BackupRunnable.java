/*
 * Runs a backup or restore pass over the items selected in a BackupPickerView. run opens the
 * progress dialog and posts StartScanRunnable, which starts a thread that calls processResults.
 * While this happens, the task's button, when it has one, is disabled and then re-enabled about a
 * second later. processResults executes each worker through the BackupItem held in task, marks
 * successful known worker types in BackupLog, and parses each worker's JSON status report into
 * results.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alvinix.backup.BackupLog;
import com.alvinix.pim.sbackup.backup.ContactsBackup;
import com.alvinix.pim.sbackup.backup.FilterBackup;
import com.alvinix.pim.sbackup.backup.PrivateDataBackup;
import com.alvinix.pim.sbackup.backup.SmsBackup;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.BackupStatus;
import com.alvinix.pim.sbackup.task.BackupItem;
import com.alvinix.pim.sbackup.task.BackupWorker;

final class BackupRunnable implements Runnable {
	final BackupPickerView owner;
	BackupItem task;

	public BackupRunnable(BackupPickerView p_view, BackupItem p_task) {
			this.owner = p_view;
			this.task = p_task;
	}

	@Override
	public final void run() {
		this.owner.showProgress(owner.getTitleResId(), owner.backup);
		// With no selected items only the progress dialog is opened, and nothing is scanned.
		if (this.owner.selectedItems.size() > 0) {
			if ((this.task != null) && (this.task.getView() != null)) {
				this.owner.postToHandler(new DisableButtonRunnable(this));
			}
			this.owner.postToHandler(new StartScanRunnable(this));
			if ((this.task != null) && (this.task.getView() != null)) {
				try {
					// This sleep blocks the thread calling run, and the button is re-enabled
					// afterwards whether or not the scan on its own thread has finished.
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
				}
				this.owner.postToHandler(new EnableButtonRunnable(this));
			}
		}
		return;
	}

	/**
	 * Returns false if any worker's execute returned false. A cancel stops the loop before the
	 * next worker and returns early without calling scanBackupFiles.
	 */
	final boolean processResults(final ArrayList<BackupWorker> workers, final List<List<BackupStatus>> results, final BackupLogger logger, final int type) {
		boolean result = true;

		for (BackupWorker worker : workers) {
			if (this.owner.backup.isCancelled()) {
				return result;
			}
			
			// Posted before each worker runs, so the item is counted as it starts, which is why
			// incrementProgress treats the item under way as half done.
			this.owner.postToHandler(new UpdateStatusRunnable(this));
			task.setTask(worker);

			boolean executed = task.execute(type, logger);
			if (!executed)
					result = false;

			// Each known worker class is marked in BackupLog once it has run successfully.
			// Other classes mark nothing.
			if (!executed) {
				// Failed or cancelled runs (execute returns false for both) are not marked.
			} else if (worker.getClass().equals(ContactsBackup.class)) {
					BackupLog.getInstance().markBackedUp(0);
			} else if (worker.getClass().equals(SmsBackup.class)) {
				BackupLog.getInstance().markBackedUp(1);
			} else if (worker.getClass().equals(PrivateDataBackup.class)) {
				BackupLog.getInstance().markBackedUp(2);
			} else if (worker.getClass().equals(FilterBackup.class)) {
				BackupLog.getInstance().markBackedUp(3);
			}

			// getTaskName is read as a JSON array whose elements are strings, each holding one
			// JSON object with the keys statusIcon, info, count and flag.
			String s = task.getTaskName();
			JSONArray jsonArray = null;
			
			try {
				jsonArray = new JSONArray(s);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				List<BackupStatus> statusList = new ArrayList<BackupStatus>();
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						String str = jsonArray.getString(i);
						BackupStatus status = new BackupStatus();
						
						// A malformed object stops at the first missing key, but the partly filled
						// status is still added.
						try {
							JSONObject jsonObject = new JSONObject(str);
							status.statusIcon = jsonObject.getString("statusIcon");
							status.info = jsonObject.getString("info");
							status.count = jsonObject.getInt("count");
							// Negative counts are stored as 0.
							if (status.count < 0) {
								status.count = 0;
							}

							status.flag = jsonObject.getBoolean("flag");
							} catch (JSONException e) {
							}
							statusList.add(status);
						} catch (JSONException e) {
					}
				}
				results.add(statusList);
			}
		}
		this.owner.scanBackupFiles();
		return result;
	}
}
