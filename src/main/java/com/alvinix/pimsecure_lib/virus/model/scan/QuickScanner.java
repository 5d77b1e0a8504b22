/*
 * Runs a quick scan, reported under scan mode 12, over installed apps whose package names appear
 * in a supplied AppBean list. start3 loads the whitelist and submits the loader, which queues
 * matched apps for the inherited workers.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.Context;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Quick scan over the installed apps named in the given app list.
 */
public final class QuickScanner extends AbstractScanner {

	protected ArrayList<AppBean> targetApps;

	public QuickScanner(Context context, IVirusScanServiceCallback callback, Map<String, Map<String, String>> signatureMap, List List) {
		super(context, callback, signatureMap);
		scanMode = 12;
		// Unchecked cast: the list passed in must be an ArrayList, or construction throws
		// ClassCastException.
		targetApps = (ArrayList<AppBean>) List;
	}

	/**
	 * Holds 1 until the loader stores the number of matched apps.
	 */
	AtomicInteger scanCounter = new AtomicInteger(1);

	@Override
	public final synchronized void start3() {
		// A second start3 while the loader's future is set does nothing.
		if (mainScanFuture == null) {
			loadWhiteList();
			mainScanFuture = executor.submit(new InstalledAppLoader(this));
		}
	}

	@Override
	public final int getScanCount() {
		return scanCounter.get();
	}
	
	@Override
	public final boolean isScanAllowed(){
		return ScanPrefs.isCloudScanEnabled(context);
	}
	
	@Override
	public final boolean isCloudAllowed(){
		return ScanPrefs.isCloudScanOverMobileEnabled(context);
	}
	
}
