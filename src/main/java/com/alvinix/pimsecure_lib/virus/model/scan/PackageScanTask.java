/*
 * Walks the installed applications for a PackageScanThread and turns each one into a CoAppInfo,
 * which is queued on the scanner's pendingScans and passed on through submitTasks. run reports the
 * start to the scanner's callback and writes the app total into progress. It stops early on an
 * interrupt or a cancel from the callback. Whatever the outcome, the finally block clears
 * mainScanFuture and calls finishScan under the scanner's lock, so start3 can submit a new pass
 * afterwards.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.util.StorageUtil;

import java.util.List;

/**
 * Task to did scanning loop over all installed packages
 * and send them to the queue
 *
 */
final class PackageScanTask implements Runnable
{
	final PackageScanThread scanner;

	PackageScanTask(PackageScanThread scanThread)
	{
		this.scanner = scanThread;
	}

	@Override
    public final void run()
	{
		try
		{
			scanner.callback.onScanStarted();
			PackageManager pm = scanner.context.getPackageManager();

			List<ApplicationInfo> apps = StorageUtil.getInstalledApps(scanner.context);
			if (apps == null || apps.size() == 0)
				return;
			// getScanCount reads this total. With 3 apps it becomes 3, and the queued items get
			// risk levels 0, 1 and 2.
			scanner.progress.set(apps.size());
			int appCounter;
			loop: for (appCounter = 0; appCounter < apps.size(); ++appCounter)
			{
				// Thread.interrupted clears the interrupt flag as it reads it.
				if(Thread.interrupted() || scanner.callback.shouldCancel())
				{	
					break loop;
				}
				ApplicationInfo app = apps.get(appCounter);
				// push
				CoAppInfo info = new CoAppInfo();
				info.setUniqueKey(app.sourceDir);
				try
				{
					// The display label goes into packageName and app.packageName into appName. If
					// the label resource cannot be loaded, app.name is used instead.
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
				// pendingScans is guarded by the scanner's monitor, which is the same lock used by
				// the synchronized start3 and by the finally block below.
				synchronized (scanner)
				{
					scanner.pendingScans.add(info);
				}

				scanner.submitTasks();
			}
		}
		catch (Exception e)
		{
			try
			{
				e.printStackTrace();
				AppLog.logError("AbstractScanThread", e.getMessage());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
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
