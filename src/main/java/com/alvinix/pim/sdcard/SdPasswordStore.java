package com.alvinix.pim.sdcard;

import android.content.Context;
import android.provider.Settings;

import com.alvinix.pim.backup.EncryptDatabase;

/**
 * The password record kept on the SD card with the encrypted files, in EncryptDatabase's config
 * table: one row of (device, pwd, type), where pwd is the MD5 hex of the password and type is "1"
 * for a text password or "2" for a graphics (pattern) password. The record outlives the app's own
 * data, so a new install must prove the old password before it takes the record over.
 */
public final class SdPasswordStore {
    /** No record on the card yet. */
    public static final int STATE_NONE = 0;
    /** A text password guards the card. */
    public static final int STATE_TEXT = 1;
    /** A graphics password guards the card. */
    public static final int STATE_GRAPHICS = 2;

    private final Context context;

    public SdPasswordStore(Context context) {
        this.context = context;
    }

    /**
     * 0 when the card holds no record, else the record's type: 1 text, 2 graphics.
     */
    public int readState() {
        String[] record = load();
        if (record == null || record[1] == null || record[1].length() == 0) {
            return STATE_NONE;
        }
        return "2".equals(record[2]) ? STATE_GRAPHICS : STATE_TEXT;
    }

    /**
     * Replaces the record with this password hash (a text password). The answer is the fallback
     * secret: it is kept as the record's password only while no password is given.
     */
    public boolean save(String password, String answer) {
        String secret = (password != null && password.length() > 0) ? password : answer;
        if (secret == null || secret.length() == 0) {
            return false;
        }
        EncryptDatabase database = new EncryptDatabase();
        try {
            if (database.createTables() == null) {
                return false;
            }
            return database.saveConfig(new String[] { getDeviceId(), secret, "1" });
        } finally {
            database.close();
        }
    }

    /**
     * True when the record holds exactly this password hash.
     */
    public boolean matches(String passwordHash) {
        String[] record = load();
        return record != null && passwordHash != null && passwordHash.equals(record[1]);
    }

    private String[] load() {
        EncryptDatabase database = new EncryptDatabase();
        try {
            if (database.createTables() == null) {
                return null;
            }
            return database.loadConfig();
        } catch (RuntimeException e) {
            return null;
        } finally {
            database.close();
        }
    }

    private String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
