package com.alvinix.pim.sbackup.task;

import android.view.View;

import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.BackupStatus;

import org.json.JSONArray;

/**
 * The step a backup screen runs on each selected worker (backup or restore), with the button that
 * started it and the progress message it shows.
 */
public abstract class BackupItem {

	private BackupWorker task;
	private View view;
	private String messageFormat = "%1$s";

	/** Runs the step on the current worker. */
	public abstract boolean execute(int threadId, BackupLogger logger);

	/** Sets the message format; called by show. */
	public abstract void initialize();

	public final BackupWorker getTask() {
		return task;
	}

	/** Makes worker the current one; its earlier results are dropped. */
	public final void setTask(BackupWorker worker) {
		task = worker;
		worker.clearResults();
	}

	/** Binds the step to the button that started it. */
	public final void show(View view) {
		this.view = view;
		initialize();
	}

	public final View getView() {
		return view;
	}

	public final void setMessageFormat(String format) {
		messageFormat = format;
	}

	/** The progress message for the current worker. */
	public final String getFormattedMessage() {
		return String.format(messageFormat, task == null ? "" : task.getDescription());
	}

	/** The current worker's step results: a JSON array of BackupStatus JSON strings. */
	public final String getTaskName() {
		JSONArray array = new JSONArray();
		if (task != null) {
			for (BackupStatus status : task.getResults()) {
				array.put(status.toString());
			}
		}
		return array.toString();
	}
}
