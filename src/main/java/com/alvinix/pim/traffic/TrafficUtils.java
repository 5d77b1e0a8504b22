/*
 * Turns byte counts into short size texts and reports whether a mobile or Wi-Fi network is
 * connected. The formatters pick the largest 1024-based unit the value reaches and print at most
 * one fractional digit. The network checks read ConnectivityManager from the given Context. All
 * methods are static and keep no state.
 */
package com.alvinix.pim.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.text.DecimalFormat;

public final class TrafficUtils {
    /**
     * Picks GB, MB, KB or B by comparing against 1024^3, 1024^2 and 1024, and space adds a blank
     * before the unit. For example, 1536 gives 1536/1024 = 1.5, so "1.5 KB" or "1.5KB". 2048 gives
     * "2 KB" because the pattern "##.#" drops a zero fraction. Values below 1024, negatives
     * included, print as raw bytes. The decimal separator follows the default locale.
     */
    public static String formatTraffic(long value, boolean space) {
        if (value >= 0x40000000) {
            return new StringBuilder(
                    new DecimalFormat("##.#").format((double) value / (double) 0x40000000))
                    .append(space ? " " : "")
                    .append("GB").toString();
        }
        if (value >= 0x100000) {
            return new StringBuilder(
                    new DecimalFormat("##.#").format((double) value / (double) 0x100000))
                    .append(space ? " " : "")
                    .append("MB").toString();
        }
        if (value >= 0x400) {
            return new StringBuilder(
                    new DecimalFormat("##.#").format((float) value / (float) 0x400))
                    .append(space ? " " : "")
                    .append("KB").toString();
        }
        return new StringBuilder(
                String.valueOf(value))
                .append(space ? " " : "")
                .append("B").toString();
    }

    /**
     * Uses the same thresholds with one-letter units and no blank, but a result longer than three
     * characters is reformatted with no fraction. For example, 12.34 MB first gives "12.3", which
     * is four characters, so the result is "12M", while 1.5 MB stays "1.5M". Below 1 MB the KB
     * text can still reach four digits, as in "1000K".
     */
    public static String formatTrafficShort(long value) {
        if (value >= 0x40000000) {
            final double gigs = (double) value / (double) 0x40000000;
            final String str = new DecimalFormat("##.#").format(gigs);
            final String result = str.length() > 3
                    ? new DecimalFormat("##").format(gigs)
                    : str;
            return new StringBuilder(String.valueOf(result)).append("G").toString();
        }
        if (value >= 0x100000) {
            final double megs = (double) value / (double) 0x100000;
            final String str = new DecimalFormat("##.#").format(megs);
            final String result = str.length() > 3
                    ? new DecimalFormat("##").format(megs)
                    : str;
            return new StringBuilder(String.valueOf(result)).append("M").toString();
        }
        if (value >= 0x400) {
            final float kbytes = (float) value / (float) 0x400;
            final String str = new DecimalFormat("##.#").format(kbytes);
            final String result = str.length() > 3
                    ? new DecimalFormat("##").format(kbytes)
                    : str;
            return new StringBuilder(String.valueOf(result)).append("K").toString();
        }
        return new StringBuilder(String.valueOf(value)).append("B").toString();
    }

    public static boolean isMobileNetworkConnected(final Context ctx) {
        // In debug mode with no SIM the check answers false before asking the system.
        if (ComodoPimApplication.debugMode && !ComodoPimApplication.hasSim) {
            return false;
        }
        final ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // devices without a mobile radio report no mobile network
        return mobile != null && mobile.isConnected();
    }

    public static boolean isWifiConnected(final Context ctx) {
        final ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }
}
