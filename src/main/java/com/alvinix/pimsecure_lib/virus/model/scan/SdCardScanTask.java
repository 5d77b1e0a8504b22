/*
 * Runs a storage scan for an SdCardScanThread in two phases. First, every installed app is queued
 * on pendingScans as in the package scan, with a 20 ms pause between apps. Then each storage path
 * is walked through scanDirectory. Leftover entries in pendingScans are cleared before anything is
 * queued. A cancel, an interrupt or an exception ends the run, and the finally block always resets
 * mainScanFuture and calls finishScan under the scanner's lock.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.util.StorageUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task to start scanning SD card
 * 
 */
final class SdCardScanTask implements Runnable
{
	final SdCardScanThread scanner;

	SdCardScanTask(SdCardScanThread scanThread)
	{
		this.scanner = scanThread;
	}

	@Override
	public final void run()
	{
		try
		{
			scanner.callback.onScanStarted();
			synchronized (scanner)
			{
				if (!scanner.pendingScans.isEmpty())
					scanner.pendingScans.clear();
			}
			// first scan apps files
			PackageManager pm = scanner.context.getPackageManager();

			List<ApplicationInfo> apps = StorageUtil.getInstalledApps(scanner.context);
			// With no installed apps the task returns here, so no storage path is walked.
			if (apps == null || apps.size() == 0)
				return;
			int appCounter = 0;
			for (appCounter = 0; appCounter < apps.size(); ++appCounter)
			{
				// A cancel in the app phase returns directly and skips the file phase.
				if (Thread.interrupted() || scanner.callback.shouldCancel())
					return;
				ApplicationInfo app = apps.get(appCounter);
				// push
				CoAppInfo info = new CoAppInfo();
				info.setUniqueKey(app.sourceDir);
				try
				{
					info.setPackageName(app.loadLabel(pm).toString());
				}
				catch (Resources.NotFoundException ex)
				{
					// Sometimes app.loadLabel throws obscure Resources$NotFoundException
					// exception.
					info.setPackageName(app.name);
				}
				info.setAppName(app.packageName);
				info.setRiskLevel(appCounter);
				synchronized (scanner)
				{
					scanner.pendingScans.add(info);
				}

				scanner.submitTasks();
				Thread.sleep(20);
			}
			// now scan other file system
			AtomicInteger fileCounter = new AtomicInteger(appCounter);
			// File risk levels continue from the app count. With 3 apps, indexes 0 to 2 are used,
			// fileCounter starts at 3, and incrementAndGet gives the first file 4.
			splitLoop: for (String path : StorageUtil.getStoragePaths())
			{
				if(Thread.interrupted() || scanner.callback.shouldCancel())
				{
					break splitLoop;
				}
				scanner.scanDirectory(path, fileCounter, scanner.callback);
			}
		}
		catch (Exception ex)
		{
			// An InterruptedException from the sleeps or the queue wait lands here too, and the
			// finally block still runs.
			ex.printStackTrace();
		}
		finally
		{
			synchronized (scanner)
			{
				scanner.mainScanFuture = null;
				scanner.finishScan();
			}
		}
	}
}
