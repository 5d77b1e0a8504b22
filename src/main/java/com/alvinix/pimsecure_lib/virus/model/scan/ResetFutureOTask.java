/*
 * A worker loop started once more than thirty apps are pending; on exit it clears batchFuture30
 * under the scanner's monitor so submitTasks can start another.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

final class ResetFutureOTask extends ScanLoopTask {

	final AbstractScanner owner;

	ResetFutureOTask(AbstractScanner scanner, AbstractScanner scanThread) {
		super(scanner);
		this.owner = scanThread;
	}

	@Override
	final void onFinish() {
		owner.batchFuture30 = null;
	}
}
