/*
 * Shows the progress of a backup or restore run in a dialog with a count line, a second message
 * line, a percentage text and a bar. setTotal is called first with the item count and resets the
 * bar. Each incrementProgress call then advances completedCount and redraws the count line and the
 * percentage. Cancelling through cancel() or the back listener set in onCreate is forwarded to the
 * BackupManager held in task.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

public final class BackupProgressDialog extends BaseDialog  {
	private ProgressBar progressBar;
	private TextView countView;
	private TextView messageView2;
	private TextView percentView;
	private int completedCount;
	/**
	 * Filled with three arguments in order: unitLabel, a current count and totalCount.
	 */
	private String messageFormat;
	/**
	 * Assigned only in the constructor within this class, so the first format argument is always
	 * an empty string.
	 */
	private String unitLabel;
	private int totalCount;
	private int titleResId;


	BackupManager task;

	public BackupProgressDialog(Context context, int titleResId, BackupManager task) {
		super(context);
		this.completedCount = 0;
		this.messageFormat = getContext().getString(R.string.progressCountFormat);
		this.unitLabel = "";

		this.titleResId = titleResId;
		this.task = task;

		View rootView = LayoutInflater.from(context).inflate(R.layout.backupProgressDialog, null, false);
		setContentView(rootView);

		messageView2 = (TextView) rootView.findViewById(R.id.progressMessage);
		countView = (TextView) rootView.findViewById(R.id.progressCount);
		percentView = (TextView) rootView.findViewById(R.id.progressPercent);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		return;
	}

	/**
	 * Stops the backup task first and then closes the dialog, so closing it this way also cancels
	 * the run.
	 */
	@Override
	public final void cancel() {
		task.cancel();
		super.cancel();
		return;
	}

	public final void incrementProgress() {
		completedCount++;
		countView.setText(String.format(this.messageFormat, new Object[]{unitLabel, Integer.valueOf(completedCount), Integer.valueOf(totalCount)}));
		if (totalCount != 0) {
			int percentage;
			// the item currently being worked on counts as half done
			if (completedCount > 0) {
				// Example with totalCount 4: after the first call completedCount is 1, giving (100
				// - 50) / 4 = 12; after the fourth it is 350 / 4 = 87.
				percentage = (100 * completedCount - 50) / totalCount;
			} else {
				percentage = 100 * completedCount / totalCount;
			}
			setProgress(percentage);

			percentView.setText((new StringBuilder(String.valueOf(percentage))).append("%")
			.toString());
		}
		return;
	}
	public final BackupProgressDialog setTotal(final int count) {
		totalCount = count;
		// The count line starts at 1 of totalCount, naming the first item as under way, rather
		// than using completedCount.
		countView.setText(String.format(this.messageFormat, new Object[]{unitLabel, Integer.valueOf(1), Integer.valueOf(totalCount)}));
		int progress = 0;

		// With count 0 nothing is divided, the bar's maximum is left as it was and 0% is shown.
		if (count != 0) {
			if (completedCount > 0) {
				progress = (100 * completedCount - 50) / count;
			} else {
				progress = 100 * completedCount / count;
			}

			progressBar.setMax(100);
		}
		setProgress(progress);
		percentView.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
		return this;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitle(titleResId);
		setCancelable(true);
		setOnBackListener(new CancelClickListener(this));
		return;
	}

	public final void setMessage2(final String message) {
		messageView2.setText(message);
		return;
	}

	private void setProgress(final int progress) {
		progressBar.setProgress(progress);
		return;
	}
}
