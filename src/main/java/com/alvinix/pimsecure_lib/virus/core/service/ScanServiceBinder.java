/*
 * Implements the scan service's binder: each of the three scan entry points first cancels every
 * running task, opens the virus log under the app files directory, starts a new scanner and files
 * it in the service's scanTasks map under the current time in milliseconds, which it returns as
 * the id for cancelScan. They all synchronize on the binder, so two starts cannot interleave. Only
 * registerCallback also starts the service's shared worker thread.
 */
package com.alvinix.pimsecure_lib.virus.core.service;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback;
import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceStub;
import com.alvinix.pimsecure_lib.virus.model.scan.AbstractScanner;
import com.alvinix.pimsecure_lib.virus.model.scan.PackageScanThread;
import com.alvinix.pimsecure_lib.virus.model.scan.QuickScanner;
import com.alvinix.pimsecure_lib.virus.model.scan.SdCardScanThread;
import com.alvinix.pimsecure_lib.virus.util.VirusLog;

import java.util.Iterator;
import java.util.List;

final class ScanServiceBinder extends VirusScanServiceStub {
	
	final VirusScanService service;

	ScanServiceBinder(VirusScanService service) {
		super();
		this.service = service;
	}

	@Override
	public final synchronized long registerCallback(IVirusScanServiceCallback l) {
		cancelAllTasks();
		VirusLog.setLogDir(service.getApplicationContext().getFilesDir() + "/");
		VirusLog.open();
		// registerCallback runs an SD card scanner and, below, also starts the worker thread that
		// saves the SD card file count.
		AbstractScanner scanner = new SdCardScanThread(service, l, service.packageInfos);
		scanner.start3();
		long id = System.currentTimeMillis();
		service.scanTasks.put(id, scanner);
		service.startScanThread();
		return id;
	}

	@Override
	public final synchronized long unregisterCallback(IVirusScanServiceCallback l) {
		cancelAllTasks();
		VirusLog.setLogDir(service.getApplicationContext().getFilesDir() + "/");
		VirusLog.open();
		AbstractScanner scanner = new PackageScanThread(service, l,
				service.packageInfos);
		scanner.start3();
		long id = System.currentTimeMillis();
		service.scanTasks.put(id, scanner);
		return id;
	}

	@Override
	public final synchronized long startScan(IVirusScanServiceCallback l, List items) {
		cancelAllTasks();
		VirusLog.setLogDir(service.getApplicationContext().getFilesDir() + "/");
		VirusLog.open();
		// Only this scanner receives the caller's items list.
		AbstractScanner scanner = new QuickScanner(service, l, service.packageInfos, items);
		scanner.start3();
		long id = System.currentTimeMillis();
		service.scanTasks.put(id, scanner);
		return id;
	}

	@Override
	public final long reportApp(CoAppInfo app) {
		// Always returns 1 without using app.
		return 1;
	}

	@Override
	public final synchronized void cancelScan(long id) {
		// Removing first means a second cancel for the same id finds null and does nothing.
		AbstractScanner runnable = service.scanTasks.remove(id);
		if (runnable != null)
			runnable.cancelAll();
	}

	private synchronized void cancelAllTasks() {
		Iterator iter = service.scanTasks.keySet().iterator();
		long key;
		AbstractScanner value;
		while (iter.hasNext()) {
			key = (Long) iter.next();
			value = service.scanTasks.remove(key);
			if (value != null)
				value.cancelAll();
		}
	}
	
}
