package com.alvinix.pim.backup;

import android.content.Context;

import com.alvinix.pim.encrypt.FileCryptor;

/**
 * The backup screen's name for FileCryptor: transfer hides (encrypts) a backup file, restore brings
 * it back.
 */
public final class EncryptedFileManager extends FileCryptor {
	public EncryptedFileManager(Context context) {
		super(context);
	}

	public final void transfer(FileBean bean) throws Exception {
		encrypt(bean);
	}

	public final void restore(FileBean bean) throws Exception {
		decrypt(bean);
	}
}
