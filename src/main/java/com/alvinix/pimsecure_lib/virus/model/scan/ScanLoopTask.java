package com.alvinix.pimsecure_lib.virus.model.scan;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

/**
 * This task will clear the tasks one by one from {@link AbstractScanner#pendingScans} with a dedicated {@link Thread}, the stop
 * condition is when {@link AbstractScanner#pendingScans} is empty, at such case the task's future is reset so a new one can be
 * submitted when needed
 */
abstract class ScanLoopTask implements Runnable {

	final AbstractScanner scanner;

	ScanLoopTask(AbstractScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		try {
			// Cancellation is checked between apps only, so an app already being scanned finishes
			// first.
			while (!Thread.interrupted() && !scanner.callback.shouldCancel()) {
				CoAppInfo item;
				// Items are taken under the scanner's monitor so that two workers never get the
				// same app. scanApp runs outside the lock so workers overlap.
				synchronized (scanner) {
					if (scanner.pendingScans.isEmpty()) {
						break;
					}
					item = scanner.pendingScans.remove(0);
					if (scanner.pendingScans.size() < 10) {
						scanner.notifyAll();
					}
				}
				if (item != null) {
					scanner.scanApp(item);
					String logSize = "qsize=" + scanner.pendingScans.size() + " --allsize=" + scanner.getScanCount() + " --index=" + item.getRiskLevel();
					AppLog.info("AbstractScanThread", logSize);
					scanner.callback.onAppFound(item, scanner.getScanCount());
					// An interrupt during this pause ends the loop through the catch.
					Thread.sleep(30);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Clears this worker's future before finishScan, under the same lock, so the last
			// worker to end sees every future null.
			synchronized (scanner) {
				onFinish();
				scanner.finishScan();
			}
		}
	}

	abstract void onFinish();

}
