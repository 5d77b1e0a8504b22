/*
 * Holds the SD card scanner. start3 loads the white list and submits at most one SdCardScanTask at
 * a time. scanDirectory walks a path recursively, queuing every regular file on pendingScans as a
 * CoAppInfo and calling submitTasks. The walk sleeps 20 ms per entry and blocks while more than 50
 * items are queued. getScanCount reads a stored value rather than counting.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scan thread to scan SD card for malwares
 * 
 */
public final class SdCardScanThread extends AbstractScanner
{
	public SdCardScanThread(Context context, IVirusScanServiceCallback callback, Map<String, Map<String, String>> virusDb)
	{
		super(context, callback, virusDb);

		scanMode = 11;
	}

	@Override
	public final void start3()
	{
		synchronized (this)
		{
			if (mainScanFuture != null)
				return;

			loadWhiteList();

			mainScanFuture = executor.submit(new SdCardScanTask(this));
		}
	}

	protected final void scanDirectory(String path, AtomicInteger counter, IVirusScanServiceCallback callback) throws RemoteException,
			InterruptedException
	{
		// isInterrupted leaves the flag set, so deeper calls and the task's own checks also see
		// it.
		if(Thread.currentThread().isInterrupted() || callback.shouldCancel())
		{
			return;
		}
		else
		{
			Thread.sleep(20);
		}

		File directory = new File(path);
		if (!directory.exists())
			return;
		if (!directory.isDirectory())
		{
			CoAppInfo info = new CoAppInfo();
			info.setUniqueKey(path);
			info.setPackageName(directory.getName());
			info.setAppName(path);
			info.markResolved();
			// The same counter is passed down every recursive call, so incrementAndGet gives each
			// file a distinct number across the whole walk.
			info.setRiskLevel(counter.incrementAndGet());
			synchronized (this)
			{
				pendingScans.add(info);
				// block while too many files are queued
				while (pendingScans.size() > 50)
				{
					// wait releases this scanner's monitor. It returns only on notify or notifyAll
					// on this object, on an interrupt (thrown as InterruptedException), or on a
					// spurious wake-up, and then the size is checked again. With 51 queued, the
					// walk stalls until the queue drops to 50.
					this.wait();
				}
			}
			submitTasks();
		}
		else
		{
			File[] files = directory.listFiles();
			// listFiles returns null when the path cannot be listed. Both that case and an empty
			// directory end this branch.
			if (files == null || files.length == 0)
			{
				return;
			}
			for (int i = 0; i < files.length; ++i)
			{
				if (Thread.currentThread().isInterrupted() || callback.shouldCancel())
				{
					break;
				}
				// Recursion depth follows the directory depth.
				scanDirectory(files[i].getAbsolutePath(), counter, callback);
			}
		}
	}

	@Override
	public final int getScanCount()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns the stored count, or 50000 when none has been saved.
		return prefs.getInt("sdcard_file_count", 50000);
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
