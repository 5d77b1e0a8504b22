/*
 * Walks the installed applications for a ScheduledScanThread, queuing one CoAppInfo per app on
 * pendingScans and calling submitTasks after each. The owner's callback is the ScanListener set up
 * in the ScheduledScanThread constructor. So onScanStarted becomes a handler message, and
 * shouldCancel returns true once onScanFinished has run. The finally block runs after an empty
 * list, a cancel or an exception alike, and resets mainScanFuture and calls finishScan under the
 * owner's lock.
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
final class ScheduledScanTask implements Runnable
{
    final ScheduledScanThread owner;

    ScheduledScanTask(ScheduledScanThread scanThread)
    {
        this.owner = scanThread;
    }

    @Override
    public final void run()
    {
        try
        {
            owner.callback.onScanStarted();
            PackageManager pm = owner.context.getPackageManager();

            List<ApplicationInfo> apps = StorageUtil.getInstalledApps(owner.context);
            // A null or empty list returns at once. progress keeps its previous value, which is 1
            // for a new scanner.
            if (apps == null || apps.size() == 0)
                return;
            owner.progress.set(apps.size());
            int appCounter;
            loop: for (appCounter = 0; appCounter < apps.size(); ++appCounter)
            {
                // Thread.interrupted clears the flag and the loop stops. Apps already queued stay
                // in pendingScans.
                if(Thread.interrupted() || owner.callback.shouldCancel())
                {
                    break loop;
                }
                ApplicationInfo app = apps.get(appCounter);
                // push
                CoAppInfo info = new CoAppInfo();
                info.setUniqueKey(app.sourceDir);
                try
                {
                    // The label goes into packageName and app.packageName into appName. app.name
                    // is used when the label resource is missing.
                    info.setPackageName(app.loadLabel(pm).toString());
                }
                catch (Resources.NotFoundException ex)
                {
                    // Sometimes app.loadLabel throws obscure Resources$NotFoundException
                    // exception.
                    info.setPackageName(app.name);
                }
                info.setAppName(app.packageName);
                // The risk level holds the app's index in the list: for 5 apps, 0 for the first
                // and 4 for the last.
                info.setRiskLevel(appCounter);
                synchronized (owner)
                {
                    owner.pendingScans.add(info);
                }

                owner.submitTasks();
            }
        }
        catch (Exception e)
        {
            // The nested try keeps a failure while printing or logging from propagating out of
            // run.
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
            synchronized (owner)
            {
                owner.mainScanFuture = null;
                owner.finishScan();
            }
        }
    }
}
