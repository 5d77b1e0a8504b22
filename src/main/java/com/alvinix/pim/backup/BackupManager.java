package com.alvinix.pim.backup;

import android.content.Context;
import android.os.Environment;

import com.alvinix.pim.encrypt.FileCryptor;
import com.alvinix.pim.sdcard.SdPasswordStore;

/**
 * The SD card side of the private space: the password record that guards the encrypted files.
 */
public final class BackupManager {
    /** Encrypted files, their thumbnails (name + ".thumb") and the cipher journal ("temp"). */
    public static final String ENCRYPT_DIR = Environment.getExternalStorageDirectory().getPath()
            + "/comodo/encrypt/.files/";

    private final Context context;

    public BackupManager(Context context) {
        this.context = context;
    }

    /**
     * True when the SD card record holds this MD5 password hash.
     */
    public final boolean matchesRecord(String passwordHash) {
        return new SdPasswordStore(context).matches(passwordHash);
    }

    /**
     * Takes the record over for the current password hash (and its answer hash as fallback).
     */
    public final boolean saveRecord(String passwordHash, String answerHash) {
        return new SdPasswordStore(context).save(passwordHash, answerHash);
    }

    /**
     * Decrypts a copy of the encrypted file for viewing; the encrypted file stays. Returns the
     * copy's path (the caller deletes it).
     */
    public static String decryptToTemp(FileBean bean) throws Exception {
        String temp = ENCRYPT_DIR + bean.name + ".tmp";
        FileCryptor.decryptCopy(bean.name, bean.path, temp);
        return temp;
    }
}
