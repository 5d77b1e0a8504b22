/*
 * Runs one pass that saves the SD card file count, then clears the service's scanThread under the
 * service lock, even after an exception, so startScanThread can launch a new worker.
 */
package com.alvinix.pimsecure_lib.virus.core.service;

import com.alvinix.pimsecure_lib.virus.util.StorageUtil;

final class ScanWorkerThread extends Thread {

	final VirusScanService service;

	ScanWorkerThread(VirusScanService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			StorageUtil.saveSdcardFileCount(service);	
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			synchronized (service) {
				service.scanThread = null;
			}
		}
	}

}
