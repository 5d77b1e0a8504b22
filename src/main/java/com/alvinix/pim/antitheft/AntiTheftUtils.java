package com.alvinix.pim.antitheft;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the anti-theft feature: SIM identity, SMS sending, the location text (address, map
 * link) and the mail settings stored under the antitheft_* keys.
 */
public final class AntiTheftUtils {

    private static final String TAG = "AntiTheftUtils";

    /** Web service that answers a short form of a URL as plain text. */
    public static String shortenerUrl = "https://is.gd/create.php?format=simple&url=";

    private AntiTheftUtils() {
    }

    /** The SIM's subscriber id (IMSI), "" when there is no SIM or it can't be read. */
    public static String getSubscriberId2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            AppLog.i(TAG, "no permission for the subscriber id");
            return "";
        }
    }

    /** The SIM's serial number (ICCID), "" when there is no SIM or it can't be read. */
    public static String getSimSerialNumber2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            AppLog.i(TAG, "no permission for the SIM serial number");
            return "";
        }
    }

    /** Sends a text (split into parts when long); nothing happens for an empty number. */
    public static void sendSms(String number, String text) {
        if (number == null || number.length() == 0 || text == null) {
            return;
        }
        SmsManager sms = SmsManager.getDefault();
        ArrayList<String> parts = sms.divideMessage(text);
        if (parts.size() > 1) {
            sms.sendMultipartTextMessage(number, null, parts, null, null);
        } else {
            sms.sendTextMessage(number, null, text, null, null);
        }
    }

    /** A coordinate with six decimals and a '.' whatever the locale, e.g. 51.507351. */
    public static String formatCoordinate(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    /** The map link of a position. */
    public static String mapUrl(double latitude, double longitude) {
        return String.format("http://maps.google.com/maps?q=%s,%s&t=m&z=14",
                formatCoordinate(latitude), formatCoordinate(longitude));
    }

    /** The first address line(s) of a position, or null when none is known. */
    public static String reverseGeocode(double latitude, double longitude) {
        if (latitude == -1 || longitude == -1) {
            return null;
        }
        try {
            Context context = ComodoPimApplication.getContext();
            if (context == null || !Geocoder.isPresent()) {
                return null;
            }
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address a = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                if (a.getAddressLine(i) == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(a.getAddressLine(i));
            }
            return sb.length() == 0 ? null : sb.toString();
        } catch (Exception e) {
            AppLog.i(TAG, "reverse geocoding failed: " + e.getMessage());
            return null;
        }
    }

    /** The short form of a URL from the shortening service, or null when it can't be had. */
    public static String shortenUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(shortenerUrl + URLEncoder.encode(url, "UTF-8")).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line = in.readLine();
            in.close();
            if (line == null || !line.trim().startsWith("http")) {
                return null;
            }
            return line.trim();
        } catch (Exception e) {
            AppLog.i(TAG, "shortening failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** True when an SMTP server is stored, so reports can be mailed. */
    public static boolean isMailConfigured(PreferenceStore settings) {
        String server = settings.getAntitheftSmtpServer();
        return server != null && server.length() > 0;
    }

    /**
     * Applies the stored SMTP settings to a mail and addresses it from and to the stored sender
     * address (the mail settings dialog tests them the same way).
     */
    public static void configureMail(Email mail, PreferenceStore settings) throws EmailException {
        mail.setHostName(settings.getAntitheftSmtpServer());
        mail.setSmtpPort(settings.getAntitheftSmtpPort());
        if (settings.isAntitheftMailUseTls()) {
            mail.setStartTLSEnabled(true);
            mail.setStartTLSRequired(true);
            mail.setSSLCheckServerIdentity(true);
        }
        String user = settings.getAntitheftMailUsername();
        if (user.length() > 0) {
            mail.setAuthentication(user, settings.getAntitheftMailPassword());
        }
        String address = settings.getAntitheftMailSenderAddress();
        mail.addTo(address);
        mail.setFrom(address);
        mail.setCharset("utf-8");
        mail.setSocketConnectionTimeout(30000);
        mail.setSocketTimeout(30000);
    }
}
