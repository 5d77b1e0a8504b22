package com.alvinix.pim.antitheft;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.alvinix.pimsecure_lib.global.AppLog;

import java.lang.reflect.Method;

/**
 * Reads and switches the radios a location fix needs: Wi-Fi and mobile data. Switching mobile
 * data has no public API for apps; it is tried through TelephonyManager and then the framework's
 * ConnectivityManager method, and fails quietly where the system refuses it.
 */
public final class NetworkController {

    private final Context context;

    public NetworkController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private WifiManager wifi() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        WifiManager wm = wifi();
        return wm != null && wm.isWifiEnabled();
    }

    /** True when some network (Wi-Fi or mobile) is connected. */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean setWifiEnabled(boolean enabled) {
        WifiManager wm = wifi();
        try {
            return wm != null && wm.setWifiEnabled(enabled);
        } catch (SecurityException e) {
            AppLog.i("NetworkController", "wifi switch refused: " + e.getMessage());
            return false;
        }
    }

    public boolean setMobileDataEnabled(boolean enabled) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.setDataEnabled(enabled);
            return true;
        } catch (Exception e) {
            AppLog.i("NetworkController", "mobile data switch refused: " + e.getMessage());
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method m = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(cm, enabled);
            return true;
        } catch (Exception e) {
            AppLog.i("NetworkController", "mobile data switch unavailable: " + e.getMessage());
            return false;
        }
    }
}
