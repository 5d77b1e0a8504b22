package com.alvinix.pim.antitheft;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.ui.activity.AntiTheftActivity;
import com.alvinix.pimsecure_lib.uilib.view.PasswordDialogView;

/**
 * The anti-theft password: show() is the password-gated way into anti-theft from the home screen,
 * open(hash) changes the password, checkSimChange() compares the SIM with the one stored at setup
 * and starts sending the lost-phone SMS to the buddy when it differs.
 */
public final class PasswordChangeDialog {

    /** Broadcast that SendLostMessageReceiver answers by sending the lost-phone SMS. */
    public static final String ACTION_SEND_LOST_MESSAGE = "com.alvinix.pimsecure_lib.sendlostmessage";
    /** Retry period of the lost-phone SMS until it is sent. */
    static final long RETRY_INTERVAL = 5 * 60 * 1000L;

    private final Context context;
    private final PreferenceStore settings;

    public PasswordChangeDialog(Context context, PreferenceStore settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Opens anti-theft: straight away while no password is set (its screen leads to the setup
     * guide), else after the password is entered; the link of the dialog answers the security
     * question instead.
     */
    public void show() {
        if (settings.getAntitheftPassword().length() == 0) {
            openAntiTheft();
            return;
        }
        final PasswordDialogView dialog = new PasswordDialogView(context);
        dialog.setPasswordMode(true);
        DoubleTextInputItem item = new DoubleTextInputItem(null, null,
                context.getString(R.string.antitheft_password_label), 2, null);
        item.errorText = context.getString(R.string.antitheft_forgot_password);
        dialog.bind(item);
        dialog.setTitle(R.string.antitheft_password_title);
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPassword(dialog.getPassword())) {
                    dialog.dismiss();
                    openAntiTheft();
                } else {
                    Toast.makeText(context, R.string.antitheft_wrong_password, Toast.LENGTH_SHORT).show();
                }
            }
        }, 31);
        dialog.setNeutralButton(R.string.cancel, new DismissListener(dialog));
        dialog.show();
    }

    /**
     * Changes the password. With the stored hash given, the old password must be entered too; with
     * null (after the security question was answered) only the new one is asked for.
     */
    public void open(final String originalPassword) {
        final PasswordDialogView dialog = new PasswordDialogView(context);
        dialog.setPasswordMode(true);
        DoubleTextInputItem item = new DoubleTextInputItem(null, null,
                originalPassword == null ? null : context.getString(R.string.antitheft_old_password_label), 0, null);
        item.number = R.string.antitheft_new_password_label;
        dialog.bind(item);
        dialog.setTitle(R.string.modify_password_title);
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int result = changePassword(originalPassword, dialog.getPassword(), dialog.getPrimary());
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                if (result == R.string.antitheft_password_changed) {
                    dialog.dismiss();
                }
            }
        }, 31);
        dialog.setNeutralButton(R.string.cancel, new DismissListener(dialog));
        dialog.show();
    }

    /** True when the password's MD5 is the stored one. */
    boolean checkPassword(String password) {
        return password != null && password.length() > 0
                && Md5Hash.md5Hex(password).equals(settings.getAntitheftPassword());
    }

    /**
     * Stores the new password's MD5 when the old one matches (or none is asked for); answers the
     * text to show.
     */
    int changePassword(String originalPassword, String oldPassword, String newPassword) {
        if (originalPassword != null && !Md5Hash.md5Hex(oldPassword).equals(originalPassword)) {
            return R.string.antitheft_wrong_password;
        }
        if (newPassword == null || newPassword.length() == 0) {
            return R.string.antitheft_password_empty;
        }
        settings.setAntitheftPassword(Md5Hash.md5Hex(newPassword));
        return R.string.antitheft_password_changed;
    }

    private void openAntiTheft() {
        Intent intent = new Intent(context, AntiTheftActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * While anti-theft runs: records the SIM when none is stored; when another SIM is in, and the
     * SIM change alert is on, sends the lost-phone SMS now and again every 5 minutes until
     * SendLostMessageReceiver has it sent (it then stores the new SIM).
     *
     * @return true when a SIM change was found
     */
    public boolean checkSimChange() {
        if (!settings.isAntitheftRunning()) {
            return false;
        }
        String current = AntiTheftUtils.getSubscriberId2(context);
        String stored = settings.getAntitheftImsi();
        if (current.length() == 0) {
            return false;
        }
        if (stored.length() == 0) {
            settings.setAntitheftImsi(current);
            settings.setAntitheftSimSerialNumber(AntiTheftUtils.getSimSerialNumber2(context));
            return false;
        }
        if (stored.equals(current)) {
            return false;
        }
        AppLog.i("PasswordChangeDialog", "SIM card changed");
        if (settings.isAntitheftSimChangeAlert()) {
            settings.setAntitheftSimcardSendErrorCount(0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SEND_LOST_MESSAGE), 0);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), RETRY_INTERVAL, pi);
        }
        return true;
    }

    private static final class DismissListener implements View.OnClickListener {
        private final PasswordDialogView dialog;

        DismissListener(PasswordDialogView dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
