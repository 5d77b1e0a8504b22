/*
 * Runs the launch screen. While the splash layout shows, onCreate brings two bundled assets in the
 * app's files directory up to date, starts monitoring once the disclaimer preference is set, and
 * records the first install time. onResume posts message 0 to the WelcomeHandler after 1500 ms on
 * a first run or after 800 ms otherwise. onStop sends install reports and clears the first-run
 * flag. That flag is read in onCreate and onResume before onStop clears it, so a first launch sees
 * it set in all three.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.alvinix.PreferenceStore;
import com.alvinix.WelcomeHandler;
import com.alvinix.pim.ad.VersionParser;
import com.alvinix.pim.statistic.AnalyticsTracker;
import com.alvinix.pim.statistic.InstallReporter;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class SplashActivity extends Activity
{
    /**
     * Created in the constructor with this activity; onResume posts the delayed message to it.
     */
    private Handler splashHandler = null;
    private SharedPreferences sharedPreferences;
    private PreferenceStore settings;
    private static final String LOG_TAG = "SplashActivity";

    public SplashActivity()
    {
        splashHandler = new WelcomeHandler(this);
        settings = PreferenceStore.getInstance();
    }

    /**
     * Skips null and swallows any IOException, so finally blocks can call it on streams that never
     * opened or were already closed.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c == null)
            return;
        try
        {
            c.close();
        }
        catch (IOException ignored)
        {
        }
    }

    /**
     * Copies the asset into the files directory under the same name, replacing any existing file.
     * Failures are only logged, so callers never learn whether the copy
     * happened.
     */
    private static void copyAssetToFiles(Context context, String assetName)
    {
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            is = context.getResources().getAssets().open(assetName);
            fos = context.openFileOutput(assetName, Context.MODE_PRIVATE);
            byte buffer[] = new byte[1024];
            int r;
            // Copies in chunks of up to 1024 bytes; the loop ends when read returns 0 or -1.
            while ((r = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, r);
            }
            // These closes run on success; the finally block closes again for the path where an
            // exception skips them.
            fos.flush();
            fos.close();
            is.close();
        }
        catch (Exception exception)
        {
            AppLog.logException("SplashActivity", exception.getMessage(), exception);
        }
        finally
        {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * Returns the version held in the bundled bases.cvd asset, or -1 if the asset can't be opened
     * or the first read yields fewer than 6 bytes.
     */
    private long readBasesVersion()
    {
        long bases_version = -1;
        InputStream is = null;
        try
        {
            is = getResources().getAssets().open("bases.cvd");
            byte header[] = new byte[6];
            int r = is.read(header, 0, 6);
            if (r == 6)
            {
                // Bytes 4 and 5 form an unsigned 16-bit little-endian value, for example header[4]
                // = 0x34 and header[5] = 0x12 give 0x1234 = 4660; masking with 0xFF keeps negative
                // bytes from sign-extending.
                long high = ((header[5] & 0xFF) << 8) + (header[4] & 0xFF);
                bases_version = high;
            }
        }
        catch (Exception exception)
        {
            AppLog.logException(LOG_TAG, exception.getMessage(), exception);
        }
        finally
        {
            closeQuietly(is);
        }
        return bases_version;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        // clearFirstRun comes after the three reports, so they are sent on the first stop only; an
        // exception from a report skips the clear.
        if (settings.isFirstRun())
        {
            // The tracker is initialized with this activity before the InstallReporter is built on
            // it.
            AnalyticsTracker inst = AnalyticsTracker.getInstance();
            inst.initialize(this);
            InstallReporter installReporter = new InstallReporter(inst, this);
            installReporter.reportInstall();
            installReporter.reportBuild();
            installReporter.reportSummary();
            settings.clearFirstRun();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        if (ComodoPimApplication.debugMode)
        {
            // 0 is the platform's landscape orientation constant.
            setRequestedOrientation(0);
            // In debug mode any running MainHomePage context is finished, scrolled to top and its
            // static homeView cleared.
            if (MainHomePage.appContext != null)
            {
                ((Activity) (MainHomePage.appContext)).finish();
                MainHomePage.scrollToTop();
                MainHomePage.homeView = null;
            }
        }
        TrafficPreferenceLookuper trafficPreferenceLookuper = TrafficPreferenceLookuper.getInstance(this);
        // A run state is stored only if none was saved yet: true on later runs, false on a first
        // run.
        if (!trafficPreferenceLookuper.getIsSaveRunKey())
        {
            if(!settings.isFirstRun())
                trafficPreferenceLookuper.setIsRun(true);
            else
                trafficPreferenceLookuper.setIsRun(false);
        }
        try
        {
            String baseFileName = (new StringBuilder(String.valueOf(getFilesDir().getAbsolutePath()))).append("/bases.cvd").toString();
            File baseFile = new File(baseFileName);
            String baseCavFileName = (new StringBuilder(String.valueOf(getFilesDir().getAbsolutePath()))).append("/bases.cav").toString();
            File baseCavFile = new File(baseCavFileName);
            // Reconciles the two names. A lone .cav file is renamed to .cvd, and when both exist
            // the .cav copy is deleted, so the version check below looks only at .cvd.
            if (baseCavFile.exists() && !baseFile.exists())
            {
                baseCavFile.renameTo(baseFile);
            } else
            if (baseFile.exists() && baseCavFile.exists())
            {
                baseCavFile.delete();
            }
            if (baseFile.exists())
            {
                // The asset replaces the installed file only if its version is strictly higher
                // than what PimUtils.readFileValue reports for that file. Since readBasesVersion
                // returns -1 on error, a failed read copies nothing unless that value is below -1.
                if (readBasesVersion() > PimUtils.readFileValue(baseFileName))
                {
                    copyAssetToFiles(this, "bases.cvd");
                }
            } else
            {
                // No installed file yet, so the bundled one is copied unconditionally.
                copyAssetToFiles(this, "bases.cvd");
            }
        }
        catch (Exception exception2)
        {
            AppLog.logException(LOG_TAG, exception2.getMessage(), exception2);
        }
        try
        {
            String target = (new StringBuilder(String.valueOf(getFilesDir().getAbsolutePath()))).append("/ad.bin").toString();
            File targetFile = new File(target);
            // Same pattern as above for ad.bin: copy when absent, otherwise copy only if the
            // asset's version code is higher.
            if (targetFile.exists())
            {
                InputStream is = null;
                try
                {
                    is = getResources().getAssets().open("ad.bin");
                    // The whole asset is read into a buffer sized by available(), and parsing
                    // happens only if that read did not hit end of stream.
                    byte buffer[] = new byte[is.available()];
                    if (is.read(buffer) != -1)
                    {
                        // VersionParser reduces both sides to version codes, the asset from its
                        // bytes and the installed copy from its path; only a strictly newer asset
                        // is copied.
                        long assetAd = VersionParser.getVersionCode(VersionParser.parse(buffer));
                        long tragetAd = VersionParser.getVersionCode(VersionParser.parseFile(target));
                        if (assetAd > tragetAd)
                        {
                            copyAssetToFiles(this, "ad.bin");
                        }
                    }
                }
                catch (Exception exception1)
                {
                    // An error here skips the copy and is printed rather than logged through
                    // AppLog.
                    exception1.printStackTrace();
                }
                finally
                {
                    closeQuietly(is);
                }
            } else
            {
                copyAssetToFiles(this, "ad.bin");
            }
        }
        catch (Exception exception)
        {
            AppLog.logException(LOG_TAG, exception.getMessage(), exception);
        }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Monitoring and the notification start only after the user has accepted the disclaimer;
        // the preference defaults to false.
        if (sharedPreferences.getBoolean("is_accept_disclaimer", false))
        {
            ComodoPimApplication.startMonitorThread();
            ComodoPimApplication.updateNotification();
        }
        // 0 means no install time is stored, so the first launch records the current time in
        // milliseconds and later launches keep it.
        if (settings.getAntivirusAppInstallTime() == 0)
            settings.setAntivirusAppInstallTime(new Date().getTime());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns true for every key without calling super, so the default key handling, Back
        // included, does not run on the splash screen.
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first run gets the longer delay; on a first launch onStop has not yet cleared the
        // flag at this point.
        if (PreferenceStore.getInstance().isFirstRun())
            splashHandler.sendEmptyMessageDelayed(0, 1500L);
        else
            splashHandler.sendEmptyMessageDelayed(0, 800L);

    }
}
