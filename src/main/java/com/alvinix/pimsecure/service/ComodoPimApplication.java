/*
 * Application subclass that holds process-wide static state and starts content monitoring.
 * onCreate stores the application context for getAppContext. It then registers observers for the
 * call log and for SMS content. count and notification are plain static fields behind getters and
 * setters, with no synchronisation.
 */
package com.alvinix.pimsecure.service;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.provider.CallLog;

import com.alvinix.core.monitor.CallLogObserver;
import com.alvinix.core.monitor.SmsObserver;
import com.alvinix.pimsecure_lib.R;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crashes are reported through ACRA, which shows the toast text resource to the user.
 */
@ReportsCrashes(formKey = "", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_toast_text, mailTo="crash-reports@mail.example")
public class ComodoPimApplication extends Application {
    /**
     * Stays null until onCreate runs. After that it refers to the application context for the life
     * of the process.
     */
    private static Context appContext = null;

    private static int count = 0;
    private static Notification notification = null;

    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        ComodoPimApplication.count = count;
    }

    public static Notification getNotification() {
        return notification;
    }

    public static void setNotification(Notification notification) {
        ComodoPimApplication.notification = notification;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything that runs during the rest of startup can already
        // call getAppContext.
        appContext = getApplicationContext();

        super.onCreate();

        try {
            // Each observer gets its own Handler on the main thread, where Application.onCreate
            // runs, so change callbacks arrive there.
            CallLogObserver callLogObserver = new CallLogObserver(new Handler(), this);
            // With notifyForDescendants true, changes under any child URI also reach the
            // observers. Any registration failure is logged, and startup continues without
            // monitoring.
            this.getContentResolver().registerContentObserver(CallLog.CONTENT_URI, true,  callLogObserver);
            SmsObserver smsObserver = new SmsObserver(new Handler(), this);
            this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,  smsObserver);
        } catch (Exception e) {
            Log.e("ComodoPimApplication", "Failed to register call log or SMS observer", e);
        }
    }
}
