package com.alvinix.pimsecure_lib.virus.model.scan;

/**
 * Clears the scanner's future for this worker once it ends.
 */
final class ResetFutureMTask extends ScanLoopTask {

	final AbstractScanner owner;

	ResetFutureMTask(AbstractScanner scanner, AbstractScanner scanThread) {
		super(scanner);
		this.owner = scanThread;
	}

	/**
	 * Lets submitTasks start a new first worker and lets finishScan count this one as ended.
	 */
	@Override
	final void onFinish() {
		owner.pendingFuture = null;
	}
}
