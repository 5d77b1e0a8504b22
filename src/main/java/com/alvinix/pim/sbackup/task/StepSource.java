package com.alvinix.pim.sbackup.task;

import com.alvinix.pim.sbackup.BackupManager;

/**
 * One restore step: run puts the saved rows back and returns how many.
 */
public interface StepSource {

	int run(BackupManager host);

	/** The kind of data (1 contacts, 2 SMS, 3 private data, 4 filter lists). */
	int getType();

	/** The text of this step's result row. */
	String getLabel();
}
