/*
 * Keeps one shared holder for two analytics library objects, fetched once in the private
 * constructor and created lazily by getInstance. initialize passes a context to the stored
 * tracker. sendEvent forwards an event through a separate static call rather than through the
 * stored field. isReleaseBuild inspects the package's signing certificates once and caches the
 * answer.
 */
package com.alvinix.pim.statistic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.google.analytics.tracking.android.p;
import com.google.analytics.tracking.android.w;

public final class AnalyticsTracker
{

    private p tracker;
    private w service;
    private static AnalyticsTracker instance;
    /**
     * Null until isReleaseBuild first runs; after that it holds the cached answer.
     */
    private Boolean releaseBuild;

    private AnalyticsTracker()
    {

        tracker = p.a();
        service = w.a();
    }

    public static AnalyticsTracker getInstance()
    {
        if (instance == null)
            instance = new AnalyticsTracker();
        return instance;
    }

    /**
     * Returns false when the package is signed with the known release
     * signature, true otherwise. The result is computed once.
     */
    public final boolean isReleaseBuild(Context context)
    {
        if (releaseBuild == null)
        {
            // Defaults to true, which is also the result when the package lookup fails. Since the
            // answer is cached, the context passed on later calls is never consulted.
            releaseBuild = true;
            try
            {
                Signature sig[] = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                for (int i = 0; i < sig.length; i++)
                {
                    // A single matching certificate among all of them is enough to set the result
                    // to false.
                    if (sig[i].hashCode() == 136645660)
                    {
                        AppLog.AppLogger.log("DEBUG","This is a release build!");
                        releaseBuild = false;
                    }
                    
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        
        return releaseBuild;
    }

    /**
     * Dispatch online
     */
    public static void sendEvent(String category, String action, String label, long value)
    {
        // Static, so callers need no instance; the value argument is passed through unchanged.
        p.b().a(category, action, label, value);
    }

    /**
     * Hands the context to the tracker.
     */
    public final void initialize(Context context)
    {
        tracker.a(context);
    }

}
