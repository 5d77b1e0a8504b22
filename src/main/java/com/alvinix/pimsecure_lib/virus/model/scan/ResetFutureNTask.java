/*
 * A worker loop started once more than five apps are pending; on exit it clears batchFuture5 under
 * the scanner's monitor so submitTasks can start another.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

final class ResetFutureNTask extends ScanLoopTask {

	final AbstractScanner owner;

	ResetFutureNTask(AbstractScanner scanner, AbstractScanner scanThread) {
		super(scanner);
		this.owner = scanThread;
	}

	@Override
	final void onFinish() {
		owner.batchFuture5 = null;
	}
}
