/*
 * Sets up the installed-package scan. start3 loads the white list and submits at most one
 * PackageScanTask at a time. That task writes the app total into progress, and getScanCount
 * returns it.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.Context;

import com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scanner thread to detect viruses in package files
 * 
 */
public final class PackageScanThread extends AbstractScanner
{

	/**
	 * Starts at 1, so getScanCount returns 1 until the task has counted the apps.
	 */
	AtomicInteger progress = new AtomicInteger(1);

	public PackageScanThread(Context context, IVirusScanServiceCallback callback, Map<String, Map<String, String>> types)
	{
		super(context, callback, types);
		scanMode = 12;
	}

	@Override
	public final synchronized void start3()
	{
		// A non-null mainScanFuture means a pass is still running. The task resets it to null in
		// its finally block.
		if (mainScanFuture != null)
			return;

		loadWhiteList();

		mainScanFuture = executor.submit(new PackageScanTask(this));
	}

	@Override
	public final int getScanCount()
	{
		return progress.get();
	}

	@Override
	public final boolean isScanAllowed()
	{
		return ScanPrefs.isCloudScanEnabled(context);
	}

	@Override
	public final boolean isCloudAllowed()
	{
		return ScanPrefs.isCloudScanOverMobileEnabled(context);
	}

}
