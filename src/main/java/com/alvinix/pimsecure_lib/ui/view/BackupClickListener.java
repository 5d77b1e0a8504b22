/*
 * Handles the action button of the backup picker. When external storage is mounted, it gathers the
 * checked items, checks free space, and then starts the backup or restore on a new thread behind a
 * step view. The check boxes and the owner's items list are read by the same index, so the two
 * lists must stay parallel. A backup made while the backup log already holds a backup first asks
 * whether to overwrite, and only the dialog's positive action runs the task.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.backup.BackupLog;
import com.alvinix.pim.StorageInfo;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

final class BackupClickListener implements View.OnClickListener {
    final BackupPickerView owner;

    BackupClickListener(BackupPickerView view) {
        this.owner = view;
    }
	@Override
	public final void onClick(View v) {
		if (StorageInfo.isExternalStorageMounted()) {

			// selectedItems is rebuilt from scratch on every click, so items unchecked since the
			// last click are dropped.
			owner.selectedItems.clear();
			for (int idx = 0; idx < owner.checkBoxes.size(); ++idx) {
				if (owner.checkBoxes.get(idx).getChecked()) {
					BackupWorker item = owner.items.get(idx);					
						owner.selectedItems.add(item);
				}
			}

			if (owner.selectedItems.size() == 0) {
				if (owner.mode == BackupPickerView.MODE_RESTORE) {
					ToastManager.showResource(R.string.restore_nothing_selected);
				} else {
					ToastManager.showResource(R.string.backup_nothing_selected);
				}
				return;
			}

			long availableSize = StorageInfo.instance.getAvailableSize(false);

			// Restore stops when the returned size is 1000*1024 = 1,024,000 or less. Backup needs
			// more than 10000*1024 = 10,240,000, ten times as much.
			if (owner.mode == BackupPickerView.MODE_RESTORE) {
				if (availableSize <=1000*1024) {
					// Not enough
					owner.showMessage(R.string.restore_failed, R.string.storage_low);

					return;
				}
			} else {
				if (availableSize <=10000*1024) {
					// Not enough
					owner.showMessage(R.string.backup_failed, R.string.storage_low);

					return;
				}
			}

			if (owner.mode == BackupPickerView.MODE_RESTORE) {
				final RestoreStep stepView = new RestoreStep(owner);
				stepView.show(v);
				final BackupRunnable task = new BackupRunnable(owner, stepView);
				Thread thread = new Thread(task);
				thread.start();
			} else {
				final BackupStep stepView = new BackupStep(owner);
				stepView.show(v);
				final BackupRunnable task = new BackupRunnable(owner, stepView);
				// With no earlier backup the task starts at once; otherwise the overwrite dialog
				// decides, and EmptyRunnable makes the negative answer start nothing.
				boolean hasBackup = BackupLog.getInstance().hasAnyBackup();
				if (!hasBackup) {
					Thread thread = new Thread(task);
					thread.start();
				} else {
					PreferenceDialogBuilder from = PreferenceDialogBuilder.create(owner.context);
					from.withTitle(R.string.backup_overwrite_title)
							.withMessage(R.string.backup_overwrite_message)
							.withPositiveAction(task)
							.withNegativeAction(new EmptyRunnable(this)).show();
				}
			}
		} else {
			owner.showMessage(owner.mode == BackupPickerView.MODE_RESTORE ? R.string.restore_failed : R.string.backup_failed, R.string.storage_unavailable);
		}

	
	}

}
