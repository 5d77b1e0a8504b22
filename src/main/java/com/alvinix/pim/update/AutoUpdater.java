/*
 * Runs a periodic update check shared by the whole process through one instance and one static
 * checking flag. checkForUpdate starts a check only when none is in progress and at least three
 * days have passed since the last recorded check. It also needs either the auto-update preference
 * turned on or a connected Wi-Fi network. It then chains an application updater to a virus
 * database updater. Those updaters call back into updateVersion, finishCheck, confirmVersion or
 * clearChecking, which record times and versions in PreferenceStore and release the flag.
 */
package com.alvinix.pim.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.global.AppLog;

import java.util.Date;

public class AutoUpdater
{
    protected static AutoUpdater instance	= null;

    protected Handler			handler;
    protected Activity			activity;
    /**
     * Set while a check runs so that overlapping calls return at once; only the callbacks or an
     * unsuccessful start clear it.
     */
    protected static boolean	checking	= false;
    private long				checkIntervalDays	= 3L;
    protected PreferenceStore	preferences	= PreferenceStore.getInstance();

    /**
     * Later calls keep the same instance but rebind it to the newest activity and handler.
     */
    public static AutoUpdater getInstance(Activity obj, Handler handler)
    {
        if (instance == null)
            instance = new AutoUpdater(obj, handler);
        else
        {
            instance.activity = obj;
            instance.handler = handler;
        }
        return instance;
    }

    protected AutoUpdater(Activity obj, Handler h)
    {
        handler = h;
        activity = obj;
    }

    public void checkForUpdate()
    {
        if (checking)
            return;
        else
            checking = true;
        long currentTime = new Date().getTime();

        // Integer division truncates toward zero, and the sign is dropped below. Example: a check
        // 2.9 days ago gives -2, which is too soon, while 3.1 days ago gives -3, so a check runs.
        long dayDuration = (preferences.getUpdateLastCheckDate() - currentTime) / (24 * 3600 * 1000);

        AppLog.AppLogger.logVerbose("AutoUpdater", "dayDuration is " + dayDuration);

        boolean needCheck = (Math.abs(dayDuration) >= checkIntervalDays);
        if (!needCheck)
        {
            checking = false;
            return;
        }
        // When the preference is on, the check proceeds on any network; otherwise only a connected
        // Wi-Fi network allows it.
        boolean shouldCheckOnWifi = preferences.isAutoUpdate();
        if (!shouldCheckOnWifi)
        {
            ConnectivityManager connectManager = (ConnectivityManager)activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            shouldCheckOnWifi = wifiNetwork.isConnected();
        }
        if (shouldCheckOnWifi)
        {
            BaseUpdater appUpdater = VirusDbUpdates.createAppVersionUpdaterWithCallback(this, activity, handler,
                    false);
            appUpdater.setNext(VirusDbUpdates.createVirusDbUpdaterWithCallback(this, activity, handler, false));
            // The flag stays set only if the updater reports that it started; a false result frees
            // it immediately.
            checking = appUpdater.checkForUpdate();
        }
        else
        {
            checking = false;
        }
    }

    /**
     * Records the check time first. When version differs from the last auto-checked one, it stores
     * version, releases the flag and returns true. An equal version returns false and keeps the
     * flag set while the database update runs.
     */
    public boolean updateVersion(float version)
    {
        boolean shouldContinue = false;
        saveLastCheckTime();
        float localVersion = preferences.getAutoCheckLastApkVersion();
        if (localVersion == version)
        {
            // Do not need to check newer apk version. Do virus db update only.
            AppLog.AppLogger.log("AutoUpdater", "The new apk equals to last checked version. start db update.");
        }
        else
        {
            preferences.setAutoCheckLastApkVersion(version);
            checking = false;
            shouldContinue = true;
        }
        return shouldContinue;
    }

    /**
     * no newer version;
     */
    public void finishCheck()
    {
        saveLastCheckTime();
    }

    /**
     * Stores the database version from the finished update and ends the check; it always returns
     * true.
     */
    public final boolean confirmVersion(float version)
    {
        preferences.setAutoCheckLastVbVersion(version);
        checking = false;
        return true;
    }

    /**
     * Has the same effect as clearChecking.
     */
    public static void resetChecking()
    {
    	checking = false;
    }
    
    public static void clearChecking()
    {
        checking = false;
    }

    private void saveLastCheckTime()
    {
        Date currentTime = new Date();
        preferences.setUpdateLastCheckDate(currentTime.getTime());
    }

}
