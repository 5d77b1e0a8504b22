/*
 * Builds a device identifier from manufacturer, model, telephony device id and Android id, hashes
 * it, and sends it with build properties as analytics events through AnalyticsTracker.sendEvent.
 * The constructor must run first, since it fills the static deviceInfo and deviceHash fields that
 * reportInstall and reportSummary read. Each new instance overwrites those fields. Every event
 * category is the same prefix, chosen from isReleaseBuild.
 */
package com.alvinix.pim.statistic;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alvinix.pim.privatespace.Md5Hash;

public final class InstallReporter
{
    /**
     * Sent as the event value by reportInstall and reportBuild, and as the isroot text in
     * reportSummary. It stays -1 unless other code assigns it.
     */
    public static int status = -1;
    private AnalyticsTracker tracker;
    private Context context;
    private String installTrackId;
    private String buildTrackId;
    private String summaryTrackId;
    private String extraTrackId;
    private static String deviceInfo;
    private static String deviceHash;

    public InstallReporter(AnalyticsTracker tracker, Context context)
    {
        this.tracker = tracker;
        this.context = context;
        // isReleaseBuild returning true gives "U14_d_" and false gives "U14_r_"; all four ids
        // therefore end up identical.
        installTrackId = "U14" + (tracker.isReleaseBuild(context) ? "_d_" : "_r_");
        buildTrackId = "U14" + (tracker.isReleaseBuild(context) ? "_d_" : "_r_");
        summaryTrackId = "U14" + (tracker.isReleaseBuild(context) ? "_d_" : "_r_");
        extraTrackId = "U14" + (tracker.isReleaseBuild(context) ? "_d_" : "_r_");
        TelephonyManager tm = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Spaces are stripped after formatting, so a value such as "AB 12" becomes "AB12". A null
        // part is formatted as the text null.
        deviceInfo = String.format("%s_%s_%s_%s",
                Build.MANUFACTURER, // Manufacturer
                Build.MODEL, // Model
                tm.getDeviceId(), // IMEI
                Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID)) // Android id.
                .replace(" ", ""); // Remove spaces.
        deviceHash = Md5Hash.md5Hex(deviceInfo);
    }

    public void reportInstall()
    {
        // Sends the raw identifier and its hash in one label, joined by &md5=.
        tracker.sendEvent(installTrackId, "installed_id", "id=" + deviceInfo + "&md5=" + deviceHash, status);
    }

    public void reportBuild()
    {
        // Six separate events share one category. An exception from any of them skips the
        // remaining ones and is only printed.
        try
        {
            tracker.sendEvent(buildTrackId, "build_version", Build.VERSION.RELEASE,
                    status); // OS version name.
            tracker.sendEvent(buildTrackId, "build_id", Build.ID, status);
            tracker.sendEvent(buildTrackId, "build_model", Build.MODEL, status);
            tracker.sendEvent(buildTrackId, "build_display", Build.DISPLAY, status);
            tracker.sendEvent(buildTrackId, "device", Build.DEVICE, status);
            tracker.sendEvent(buildTrackId, "product", Build.PRODUCT, status);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void reportSummary()
    {
        try
        {
            // A single event packs the hash and build fields into a query-style label. date is
            // always 0, and the event value is 0 rather than status.
            tracker.sendEvent(summaryTrackId, "install_summary",
                    String.format("hashid=%s" + "&" + "buildversion=%s" + "&" + "buildId=%s" + "&" + "buildModel=%s" + "&"
                    		+ "buildDisplay=%s"  + "&" + "device=%s" + "&" + "product=%s" + "&" + "isroot=%s" + "&" + "date=%s",
                            deviceHash, // MD5 hash.
                            Build.VERSION.RELEASE, // OS version name.
                            Build.ID,
                            Build.MODEL,
                            Build.DISPLAY,
                            Build.DEVICE,
                            Build.PRODUCT,
                            status,
                            0),
                    0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    
    public static void reset(){
	}
}
