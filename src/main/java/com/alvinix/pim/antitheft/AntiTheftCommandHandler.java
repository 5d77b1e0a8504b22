package com.alvinix.pim.antitheft;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.AntiTheftService;
import com.alvinix.pimsecure_lib.ui.activity.CaptureActivity;

import java.util.List;
import java.util.Locale;

/**
 * Remote anti-theft commands sent by SMS to the lost phone. A command is a text of two words, the
 * command and the anti-theft password, e.g. "lock secret12":
 * <ul>
 * <li>lock: covers the screen with the lock view (AntiTheftService, action lock)</li>
 * <li>alarm: the lock view and a loud looping alarm (action lock, alarm 1)</li>
 * <li>locate: answers the sender by SMS with the phone's position</li>
 * <li>wipe: erases the phone through device administration, when remote wipe is switched on</li>
 * <li>photo: takes a photo with the front camera and mails it, when taking photos is switched on</li>
 * </ul>
 * Commands are obeyed only while anti-theft runs and only with the right password (its MD5 must
 * be the stored one). Such an SMS is consumed (handleCommand answers true), so it never reaches
 * the inbox; any other SMS is left alone.
 */
public final class AntiTheftCommandHandler {

    public static final String LOCK = "lock";
    public static final String ALARM = "alarm";
    public static final String LOCATE = "locate";
    public static final String WIPE = "wipe";
    public static final String PHOTO = "photo";

    private static final String TAG = "AntiTheftCommandHandler";

    private final Context context;
    private final PreferenceStore settings;

    public AntiTheftCommandHandler(Context context) {
        this.context = context;
        this.settings = PreferenceStore.getInstance();
    }

    /**
     * The command word (lower case) of an SMS body that is a command with the right password, or
     * null when the body is no such command.
     */
    String parseCommand(String body, String passwordHash) {
        if (body == null || passwordHash == null || passwordHash.length() == 0) {
            return null;
        }
        String[] words = body.trim().split("\\s+");
        if (words.length != 2) {
            return null;
        }
        String command = words[0].toLowerCase(Locale.US);
        if (!command.equals(LOCK) && !command.equals(ALARM) && !command.equals(LOCATE)
                && !command.equals(WIPE) && !command.equals(PHOTO)) {
            return null;
        }
        if (!Md5Hash.md5Hex(words[1]).equalsIgnoreCase(passwordHash)) {
            AppLog.i(TAG, "anti-theft command with a wrong password");
            return null;
        }
        return command;
    }

    /**
     * Runs the command an SMS holds.
     *
     * @return true when the SMS was an anti-theft command and is consumed
     */
    public boolean handleCommand(String sender, String body) {
        if (!settings.isAntitheftRunning()) {
            return false;
        }
        String command = parseCommand(body, settings.getAntitheftPassword());
        if (command == null) {
            return false;
        }
        AppLog.i(TAG, "anti-theft command: " + command);
        if (command.equals(LOCK)) {
            startLock(0);
        } else if (command.equals(ALARM)) {
            startLock(1);
        } else if (command.equals(LOCATE)) {
            new AntiTheftLocator(context).start(sender);
        } else if (command.equals(WIPE)) {
            if (settings.isAntitheftRemoteWipe()) {
                wipe();
            }
        } else if (command.equals(PHOTO)) {
            if (settings.isAntitheftTakePhotos() && AntiTheftUtils.isMailConfigured(settings)) {
                startCapture(sender);
            }
        }
        return true;
    }

    private void startLock(int alarm) {
        Intent intent = new Intent(context, AntiTheftService.class);
        intent.putExtra("action", "lock");
        if (alarm > 0) {
            intent.putExtra("alarm", alarm);
        }
        context.startService(intent);
    }

    private void startCapture(String sender) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", "capture");
        intent.putExtra("number", sender);
        intent.putExtra("email", settings.getAntitheftMailSenderAddress());
        intent.putExtra("smtp_server", settings.getAntitheftSmtpServer());
        intent.putExtra("smtp_port", settings.getAntitheftSmtpPort());
        intent.putExtra("smtp_username", settings.getAntitheftMailUsername());
        intent.putExtra("smtp_password", settings.getAntitheftMailPassword());
        intent.putExtra("use_tls", settings.isAntitheftMailUseTls());
        context.startActivity(intent);
    }

    /** Erases the phone when this app is an active device administrator. */
    boolean wipe() {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> admins = dpm == null ? null : dpm.getActiveAdmins();
        if (admins != null) {
            for (ComponentName admin : admins) {
                if (admin.getPackageName().equals(context.getPackageName())) {
                    dpm.wipeData(0);
                    return true;
                }
            }
        }
        AppLog.i(TAG, "remote wipe needs the device administrator");
        return false;
    }
}
