/*
 * Bound and started Android service that loads ad signatures once in onCreate and shares them with
 * every scanner it or its binder creates. Bound clients drive scans through ScanServiceBinder,
 * which tracks them in scanTasks; started intents run one-off named-package or scheduled scans
 * that are not tracked there. The virus log is opened before each scan and closed when the service
 * is destroyed.
 */
package com.alvinix.pimsecure_lib.virus.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceStub;
import com.alvinix.pimsecure_lib.virus.model.scan.AbstractScanner;
import com.alvinix.pimsecure_lib.virus.model.scan.NamedScanThread;
import com.alvinix.pimsecure_lib.virus.model.scan.ScheduledScanThread;
import com.alvinix.pimsecure_lib.virus.util.AdDatabase;
import com.alvinix.pimsecure_lib.virus.util.VirusLog;

import java.util.Hashtable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VirusScanService extends Service {

	private final static Logger log=LoggerFactory.getLogger(VirusScanService.class);
	protected Map<String, Map<String, String>> packageInfos;
	Thread scanThread;
	/**
	 * Hashtable, so each single call from binder threads is synchronized.
	 */
	Map<Long, AbstractScanner> scanTasks;
	private final VirusScanServiceStub binder;

	public VirusScanService() {
		scanTasks = new Hashtable<Long, AbstractScanner>();
		binder = new ScanServiceBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		packageInfos = AdDatabase.loadAdSignatures(this);
		AppLog.debug("VirusScanService", "VirusScanService-------oncreate--------");
		log.debug("Virus Scan Service Started");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A missing extra gives -1, which matches neither branch, so nothing runs.
		int scanType = intent.getIntExtra("INTENT_PARA_KEY_SCAN_TYPE", -1);
		if (scanType == 13) {
			String packageName = intent.getStringExtra("INTENT_PARA_KEY_SINGLE_SCAN");
			if (packageName != null && !packageName.equals("")) {
				NamedScanThread namedScanThread = new NamedScanThread(packageName, this, packageInfos);
				VirusLog.setLogDir(getApplicationContext().getFilesDir() + "/");
				VirusLog.open();
				namedScanThread.start3();
			}
		} else if (scanType == 14) {
			ScheduledScanThread scan = new ScheduledScanThread(this, packageInfos);
			VirusLog.setLogDir(getApplicationContext().getFilesDir() + "/");
			VirusLog.open();
			scan.start3();
		}
		// START_REDELIVER_INTENT makes the system resend the last intent if the process is killed,
		// so the same scan starts again.
		return Service.START_REDELIVER_INTENT;
	}

	final synchronized void startScanThread() {
		// Synchronized on the service, the same lock ScanWorkerThread takes to clear the field, so
		// at most one worker runs at a time.
		if (scanThread == null) {
			scanThread = new ScanWorkerThread(this);
			scanThread.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		VirusLog.close();
	}

}
