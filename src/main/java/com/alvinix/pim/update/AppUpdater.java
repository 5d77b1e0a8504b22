/*
 * Decides whether a newer application package must be fetched, then installs it. BaseUpdater's
 * download step calls onFileDownloaded: a file named VERSION is parsed into info and compared
 * through needsDownload, while any other file is checked against info.appMd5. An accepted file is
 * offered for install through a dialog posted on the handler. When an AutoUpdater is attached, its
 * stored state decides whether a newer version is acted on, and its checking flag is cleared on
 * errors.
 */
package com.alvinix.pim.update;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.io.File;
import java.util.Date;

public final class AppUpdater extends BaseUpdater
{
    private PreferenceStore	preferences;
    private AutoUpdater		autoUpdater;

    protected BaseDialog	dialog2;
    protected String[]		urls;

    // without an auto updater.
    AppUpdater(Activity activity, String[] url, Handler handler)
    {
        // This form always passes true for the third argument and has no AutoUpdater, so
        // needsDownload treats the check as manual.
        super(activity, handler, true);
        urls = url;
        preferences = PreferenceStore.getInstance();
    }

    // for auto update only.
    AppUpdater(AutoUpdater updater, Activity activity, String[] url, Handler handler, boolean beep)
    {
        super(activity, handler, beep);
        autoUpdater = updater;
        urls = url;
        preferences = PreferenceStore.getInstance();
    }

    @Override
    public void showErrorDialog()
    {
        // Clearing the shared checking flag lets a later AutoUpdater.checkForUpdate start again
        // after a failure.
        super.showErrorDialog();
        if (autoUpdater != null)
            autoUpdater.clearChecking();
    }

    @Override
    protected boolean needsDownload()
    {

        // Returns true only when the remote version is not newer, after recording the check; every
        // download or install path returns false.
        boolean shouldPassUpdateDbEvent = false;
        AppInfoManager manager = new AppInfoManager();
        float currentVersion = manager.getAppVersionCode(context.getPackageName());
        AppLog.AppLogger.logVerbose("ApplicationUpdater", "remote app version: " + info.versionCode + " local app version: "
                + currentVersion);
        boolean isAutomatical = autoUpdater != null;
        // Example: an automatic check with remote 15 and local 14 first asks
        // AutoUpdater.updateVersion. If 15 was already the last auto-checked version, nothing is
        // downloaded and control passes on through passVersionInfo.
        if (info.versionCode > currentVersion)
        {
            if (isAutomatical)
            {
                if (autoUpdater.updateVersion(info.versionCode))
                    downloadOrInstall(manager);
                else
                    passVersionInfo();
            }
            else
                downloadOrInstall(manager);
        }
        else
        {
            if (isAutomatical)
                autoUpdater.finishCheck();
            passVersionInfo();
            saveUpdateTime();
            shouldPassUpdateDbEvent = true;
        }
        return shouldPassUpdateDbEvent;
    }

    @Override
    protected void passVersionInfo()
    {
        super.passVersionInfo();
        // The no-new-version toast appears only when no further updater is chained through next.
        if (next == null)
        {
            showToast(R.string.noNewVersionMessage);
        }
    }

    @Override
    protected String getTempSuffix()
    {
        return ".apk";
    }

    @Override
    protected void onFileDownloaded(File file)
    {
        if (file.getName().equals("VERSION"))
        {
            parseVersionFile(file);
            // The return value is ignored here; needsDownload acts through its own download,
            // install or pass-on calls.
            needsDownload();
        }
        else
        {
            String remoteMd5 = readFileContent(file);
            // An empty appMd5 skips the comparison. Otherwise, any difference from the text
            // readFileContent returns leads to the retry dialog instead of install.
            if (info.appMd5.length() > 0 && !info.appMd5.equals(remoteMd5))
            {
                showRetryDialog();
            }
            else
            {
                // Storing the path lets downloadOrInstall reuse this file later without
                // downloading it again, as long as its version still matches.
                preferences.setApkName(file.getAbsolutePath());
                saveUpdateTime();
                showInstallDialog(file);
            }
        }
    }

    private void saveUpdateTime()
    {
        // Writes to the default shared preferences, not PreferenceStore; commit writes
        // synchronously before returning.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Date currentTime = new Date();
        editor.putLong("last_update_apk_time", currentTime.getTime());
        editor.commit();
    }

    private void showInstallDialog(File apkFile)
    {
        // Posting moves dialog creation onto the handler's thread.
        handler.post(new UpdateDialogTask(this, apkFile));
    }

    private void downloadOrInstall(AppInfoManager manager)
    {
        String apkName = preferences.getApkName();
        String notificationName;
        if (info.appMessage.length() > 0)
            notificationName = info.appMessage;
        else
            notificationName = context.getString(R.string.updateNotificationTitle);

        // A stored package is reused only when its version code equals the remote one exactly.
        // Otherwise, or when no path is stored, all urls are downloaded again.
        if (apkName != null)
        {
            float apkVersion = manager.getAppVersionCodeFromApk(apkName);
            AppLog.AppLogger.logVerbose("ApplicationUpdater", "app version: " + apkVersion
                    + "latest version: " + info.versionCode);
            if (apkVersion == info.versionCode)
                showInstallDialog(new File(apkName));
            else
                downloadFiles(notificationName, urls);
        }
        else
        {
            downloadFiles(notificationName, urls);
        }
    }
}
