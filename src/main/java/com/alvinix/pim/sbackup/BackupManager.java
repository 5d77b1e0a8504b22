package com.alvinix.pim.sbackup;

/**
 * The cancel flag of one backup, restore or file encryption run. The screen that starts the run
 * keeps one instance and hands it to its workers, which ask it before each item and stop once it
 * is cancelled; the progress dialog's cancel sets it. Callers use several names for each of its
 * three steps: start (init/initialize/reset), ask (isCancelled/isAvailable/isStopped) and done
 * (finish/complete/release), which makes it ready for the next run.
 */
public class BackupManager {

	private volatile boolean cancelled;

	public BackupManager() {
	}

	/** Starts a run: not cancelled. */
	public void reset() {
		cancelled = false;
	}

	public void init() {
		reset();
	}

	public void initialize() {
		reset();
	}

	/** Asks the running work to stop at its next item. */
	public void cancel() {
		cancelled = true;
	}

	/** True once cancel() was called in this run. */
	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isAvailable() {
		return isCancelled();
	}

	public boolean isStopped() {
		return isCancelled();
	}

	/** Ends a run; a cancel of this run does not carry over to the next one. */
	public void finish() {
		cancelled = false;
	}

	public void complete() {
		finish();
	}

	public void release() {
		finish();
	}
}
