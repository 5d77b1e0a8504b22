/*
 * Reacts to phone-state broadcasts that carry an incoming number. On RINGING it tracks the number
 * and saves the ring volume and start time. If the number is blacklisted with mode 1 and not
 * whitelisted, it ends the call through reflection, logs it as blocked, updates the notification
 * and broadcasts a refresh. On IDLE within 4 seconds of the last ring, a number unknown to the
 * whitelist, blacklist, private contacts and AppUtils.isKnownNumber is logged as a short call and
 * announced once it has more than one entry. The static fields carry data from the RINGING
 * broadcast to the later IDLE one.
 */
package com.alvinix.pimsecure.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alvinix.core.CallNumberTracker;
import com.alvinix.core.database.NotificationHelper;
import com.alvinix.core.monitor.PrivateContacts;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.model.FilterEntry;
import com.alvinix.pimsecure.ui.activity.FilterActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IncomingCallReceiver extends BroadcastReceiver {

    /**
     * Static, so values survive between broadcasts. callStartTime is set at RINGING and read by
     * the later IDLE broadcast. Before any RINGING in this process it is null.
     */
    private static int ringVolume = 0;
    private static Calendar callStartTime = null;
    private AudioManager audioManager;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        String action = intent.getAction();
        if (action.equals("android.intent.action.PHONE_STATE")) {
            String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            Log.i("firewall2", "State: " + phoneState);
            String incoming_number = intent
                    .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

            // Broadcasts without a number, including IDLE ones, are ignored entirely.
            if (incoming_number != null) {
                Log.d("firewall2", "Incomng Number: " + incoming_number);

                // nowTime is the timestamp written into the call log below.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                String nowTime = format.format(calendar.getTime());

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

                if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (incoming_number != null) {
                        CallNumberTracker.track(incoming_number);
                    }

                    ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    Log.d("firewall", "CurrVolume : " + ringVolume);
                    callStartTime = Calendar.getInstance();

                    boolean isInBlackList = false;
                    NotificationHelper dbHelper = new NotificationHelper(this.context);
                    dbHelper.open();
                    // The whitelist takes precedence: a number on both lists is not blocked.
                    if (dbHelper.findWhitelist(incoming_number) == null) {
                        FilterEntry entry = dbHelper.findBlacklist(incoming_number);
                        if (entry != null) {
                            // Only mode 1 blacklist entries are ended at ring time. At IDLE, any
                            // blacklist entry excludes the number, whatever its mode.
                            if (entry.mode == 1) {
                                isInBlackList = true;
                            }
                        }
                    }
                    dbHelper.close();

                    if (isInBlackList) {
                        try {
                            TelephonyManager telephony = (TelephonyManager) this.context
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                            // Calls the non-public getITelephony method on the runtime class, then
                            // endCall on the object it returns. Any failure is logged, and the
                            // call is still recorded below as blocked.
                            Class c = Class.forName(telephony.getClass().getName());
                            Method m = c.getDeclaredMethod("getITelephony");
                            m.setAccessible(true);
                            Object telephonyService = m.invoke(telephony);

                            if (telephonyService != null) {
                                c = Class.forName(telephonyService.getClass().getName());
                                m = c.getDeclaredMethod("endCall");
                                m.setAccessible(true);
                                m.invoke(telephonyService);
                            } else {
                                Log.i("IncomingCallReceiver", "Telephony service is null, can't call endCall");
                            }

                        } catch (Exception e) {
                            Log.i("IncomingCallReceiver", e.toString());
                        }

                        NotificationHelper db = new NotificationHelper(context);
                        db.open();
                        // Logged with 0; short unknown calls below are logged with 1.
                        db.insertCallLog(incoming_number, nowTime, 0);
                        // Defaults to showing the notification when the setting is absent.
                        if (preferences.getBoolean("setting_show_block", true)) {
                            int smsBlocked = db.countBlockedSms(false);
                            int callsBlocked = db.countBlockedCalls(false);
                            String message = "";
                            // With 3 blocked SMS and 2 blocked calls, the combined text is used;
                            // with 0 SMS and 2 calls, the calls-only text is used; otherwise the
                            // message stays "".
                            if (smsBlocked > 0 && callsBlocked > 0){
                                message = String.format(context.getString(R.string.filter_notifications_sms_calls), smsBlocked, callsBlocked);
                            } else if (callsBlocked > 0){
                                message = context.getString(R.string.filter_notifications_calls, callsBlocked);
                            }
                            showNotification(context.getString(R.string.app_name), message);
                        }

                        context.sendBroadcast(new Intent("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH"));
                        db.close();
                    }

                } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // callStartTime comes from the most recent RINGING of any number. For example,
                    // ringing at 12:00:00.000 and IDLE at 12:00:03.500 gives 3500 < 4000 and
                    // qualifies, while IDLE at 12:00:04.200 does not.
                    if (callStartTime != null
                            && calendar.getTimeInMillis() - callStartTime.getTimeInMillis() < 4000) {
                        NotificationHelper dbHelper = new NotificationHelper(this.context);
                        dbHelper.open();
                        boolean isInWhiteList = dbHelper.findWhitelist(incoming_number) != null;
                        dbHelper.close();

                        if (!isInWhiteList) {
                            dbHelper = new NotificationHelper(this.context);
                            dbHelper.open();
                            boolean isInBlackList = dbHelper.findBlacklist(incoming_number) != null;
                            dbHelper.close();

                            if (!isInBlackList) {
                                // Determine whether the number belongs to comodo private number
                                boolean isPrivateNumber = false;
                                if (incoming_number != null) {
                                    PrivateContacts receiver = PrivateContacts.getInstance();
                                    isPrivateNumber = receiver.find(incoming_number, null) != null;
                                }

                                if (!isPrivateNumber) {
                                    boolean isPrivate = AppUtils.isKnownNumber(context, incoming_number);
                                    if (!isPrivate){
                                        NotificationHelper db = new NotificationHelper(context);
                                        db.open();
                                        db.insertCallLog(incoming_number, nowTime, 1);
                                        int count = db.countCallLogs(incoming_number);
                                        // count > 1 means the first short call from a number is
                                        // only logged, and a notification appears from the second
                                        // logged call on. The setting defaults to true.
                                        if (preferences.getBoolean("blacklist_import", true) && count > 1) {
                                            String message = context.getString(R.string.listen_incomingcalls_str, incoming_number);
                                            showNotification(incoming_number, message);
                                        }
                                        context.sendBroadcast(new Intent("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH"));
                                        db.close();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void showNotification(String titleString, String contentString){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent finishedTask = new Intent(context, FilterActivity.class);
        finishedTask.putExtra("from", "notifications");
        finishedTask.putExtra("page", "call");
        // The request code comes from the current time, so each notification gets its own
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), finishedTask, 0);
        Notification completedNotification = new Notification(R.drawable.icon_service, contentString, System.currentTimeMillis());
        completedNotification.setLatestEventInfo(context, titleString, contentString, contentIntent);
        // A fixed id is used, so each new notification replaces the previous one from this
        // receiver.
        manager.notify(R.string.filter_notifications_sms_calls, completedNotification);
    }
}
