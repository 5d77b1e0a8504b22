package com.alvinix.pim.antitheft;

import android.content.Context;
import android.location.Location;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;

import org.apache.commons.mail.SimpleEmail;

/**
 * Finds where the phone is and reports it: start(number) answers by SMS (the remote "locate"
 * command), start2() mails it to the stored mail address (the low-battery report). Both work on a
 * thread of their own.
 */
public final class AntiTheftLocator {

    /** How long a report waits for a fresh fix. */
    static long fixTimeoutMillis = 60000L;

    private final Context context;
    private final PreferenceStore settings;

    public AntiTheftLocator(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.settings = PreferenceStore.getInstance();
    }

    /** Finds the position and sends it by SMS to the given number. */
    public void start(final String replyNumber) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AntiTheftUtils.sendSms(replyNumber, locationText(locate()));
            }
        }, "AntiTheftLocator").start();
    }

    /** Finds the position and mails it to the stored address with the stored SMTP settings. */
    public void start2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mailLocation(locate());
            }
        }, "AntiTheftLocator").start();
    }

    Location locate() {
        LocationFinder finder = new LocationFinder();
        finder.start(context);
        return finder.waitForLocation(fixTimeoutMillis);
    }

    /** The report text: address (when known) and map link, or the "unknown position" text. */
    String locationText(Location location) {
        if (location == null) {
            return context.getString(R.string.locationUnavailable);
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        String url = AntiTheftUtils.mapUrl(lat, lon);
        String shortUrl = AntiTheftUtils.shortenUrl(url);
        String address = AntiTheftUtils.reverseGeocode(lat, lon);
        return context.getString(R.string.antitheft_location_text, address == null ? "" : address + ". ",
                shortUrl == null ? url : shortUrl);
    }

    /** Mails the report; true when it was sent. The send time is stored on success. */
    boolean mailLocation(Location location) {
        if (!AntiTheftUtils.isMailConfigured(settings)) {
            return false;
        }
        try {
            SimpleEmail mail = new SimpleEmail();
            AntiTheftUtils.configureMail(mail, settings);
            mail.setSubject(context.getString(R.string.antitheft_location_mail_subject));
            mail.setMsg(locationText(location));
            mail.send();
            settings.setAntitheftSendPositionLastTime(System.currentTimeMillis());
            return true;
        } catch (Exception e) {
            AppLog.e("AntiTheftLocator", "location mail failed: " + e.getMessage(), e);
            return false;
        }
    }
}
