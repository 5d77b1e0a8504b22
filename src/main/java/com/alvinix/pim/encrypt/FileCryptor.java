package com.alvinix.pim.encrypt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.backup.FileChecksum;
import com.alvinix.pim.backup.FileCipher;
import com.alvinix.pim.backup.FileUtils;
import com.alvinix.pim.backup.RC4FileCipher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hides files, folders and images: encrypts them with RC4FileCipher into encryptDir under a
 * generated name (which is also the file's key), records them in EncryptDatabase, and decrypts
 * them back to their path or deletes them.
 */
public class FileCryptor {
	public static final String encryptDir = BackupManager.ENCRYPT_DIR;
	/** FileBean.encryptType of RC4FileCipher. */
	public static final int ENCRYPT_RC4 = 1;
	/** Bytes of a large file that RC4FileCipher processes. */
	public static final int HEADER_LENGTH = 10240;

	private final Context context;
	private final FileCipher cipher = new RC4FileCipher();

	public FileCryptor(Context context) {
		this.context = context;
	}

	/**
	 * Encrypts bean.srcPath (a file, or a folder with all its files) and records it. Fills the
	 * bean's name, path, time, size, fileType, crc fields and version. Images (type 1) get a
	 * thumbnail.
	 */
	public void encrypt(FileBean bean) throws Exception {
		File src = new File(bean.srcPath);
		if (!src.exists()) {
			throw new FileNotFoundException(bean.srcPath);
		}
		new File(encryptDir).mkdirs();
		bean.srcName = src.getName();
		bean.name = newName(bean.srcPath);
		bean.path = encryptDir + bean.name;
		bean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		bean.fileType = src.isDirectory() ? 1 : 0;
		bean.size = FileUtils.folderSize(src);
		bean.encryptType = ENCRYPT_RC4;
		bean.encryptLength = FileChecksum.isLargeFile(bean.srcPath) ? HEADER_LENGTH : bean.size;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			bean.versionCode = info.versionCode;
			bean.versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap thumb = bean.type == 1 ? com.alvinix.pim.thumb.FileUtils.makeThumbnail(bean.srcPath) : null;
		if (bean.fileType == 1) {
			processTree(bean.name, src, new File(bean.path), 0);
			deleteTree(src);
		} else {
			bean.srcCrc = FileChecksum.computeCrc(bean.srcPath, HEADER_LENGTH);
			if (FileChecksum.isLargeFile(bean.srcPath)) {
				// In place, with the journal: an interrupted job leaves the file at srcPath, where
				// CipherDialogController restores or finishes it. Then it moves into encryptDir.
				cipher.encrypt(bean.name, bean.srcPath, bean.srcPath, bean);
				move(src, new File(bean.path));
			} else {
				cipher.encrypt(bean.name, bean.srcPath, bean.path, null);
				src.delete();
			}
			bean.crc = FileChecksum.computeCrc(bean.path, HEADER_LENGTH);
		}
		EncryptDatabase db = new EncryptDatabase();
		db.createTables();
		try {
			db.insertFile(bean);
		} finally {
			db.close();
		}
		if (thumb != null) {
			String thumbPath = encryptDir + bean.name + ".thumb";
			com.alvinix.pim.thumb.FileUtils.saveThumbnail(thumbPath + ".cmstemp", thumb);
			new File(thumbPath + ".cmstemp").renameTo(new File(thumbPath));
		}
	}

	/**
	 * Decrypts the bean back to its srcPath (renamed when that name is taken again) and drops its
	 * record and thumbnail.
	 */
	public void decrypt(FileBean bean) throws Exception {
		bean.path = realPath(bean.path);
		bean.srcPath = realPath(bean.srcPath);
		File enc = new File(bean.path);
		if (!enc.exists()) {
			throw new FileNotFoundException(bean.path);
		}
		FileUtils.resolveNameConflict(bean);
		File dest = new File(bean.srcPath);
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		if (bean.fileType == 1) {
			processTree(bean.name, enc, dest, 1);
			deleteTree(enc);
		} else if (FileChecksum.isLargeFile(bean.path)) {
			// The journal's bean names the file being processed as srcPath and the target as
			// path, which is how CipherDialogController finishes or restores it.
			FileBean job = copyOf(bean);
			job.srcPath = bean.path;
			job.path = bean.srcPath;
			cipher.decrypt(bean.name, bean.path, bean.path, job);
			move(enc, dest);
		} else {
			cipher.decrypt(bean.name, bean.path, bean.srcPath, null);
			enc.delete();
		}
		forget(bean);
	}

	/** Deletes the encrypted file or folder, its record and its thumbnail. */
	public void delete(FileBean bean) throws Exception {
		bean.path = realPath(bean.path);
		File enc = new File(bean.path);
		deleteTree(enc);
		if (enc.exists()) {
			throw new IOException("cannot delete " + bean.path);
		}
		forget(bean);
	}

	/** Decrypts a copy of the encrypted file src into dest; src stays as it is. */
	public static void decryptCopy(String key, String src, String dest) throws IOException {
		src = realPath(src);
		FileCipher cipher = new RC4FileCipher();
		if (FileChecksum.isLargeFile(src)) {
			if (!FileUtils.copyFile(src, dest)) {
				throw new IOException("cannot copy " + src);
			}
			cipher.decrypt(key, dest, dest, null);
		} else {
			cipher.decrypt(key, src, dest, null);
		}
	}

	/**
	 * EncryptDatabase stores paths on external storage as "/sdcard/..."; this gives the storage's
	 * own path back.
	 */
	static String realPath(String path) {
		String external = Environment.getExternalStorageDirectory().getPath();
		if (path != null && path.startsWith("/sdcard/") && !path.startsWith(external + "/")) {
			return external + path.substring("/sdcard".length());
		}
		return path;
	}

	private void forget(FileBean bean) {
		EncryptDatabase db = new EncryptDatabase();
		db.createTables();
		try {
			db.deleteFile(bean.id);
		} finally {
			db.close();
		}
		new File(encryptDir + bean.name + ".thumb").delete();
	}

	/**
	 * Encrypts (mode 0) or decrypts (1) every file under from into the same place under to, and
	 * removes each source file once done.
	 */
	private void processTree(String key, File from, File to, int mode) throws IOException {
		to.mkdirs();
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			File target = new File(to, file.getName());
			if (file.isDirectory()) {
				processTree(key, file, target, mode);
			} else {
				if (mode == 0) {
					cipher.encrypt(key, file.getPath(), target.getPath(), null);
				} else {
					cipher.decrypt(key, file.getPath(), target.getPath(), null);
				}
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	private static void deleteTree(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	private static void move(File from, File to) throws IOException {
		if (!from.renameTo(to)) {
			if (!FileUtils.copyFile(from.getPath(), to.getPath())) {
				throw new IOException("cannot move " + from + " to " + to);
			}
			from.delete();
		}
	}

	/** A new unused name in encryptDir: time and path hash in hex. */
	private static String newName(String srcPath) {
		String base = Long.toHexString(System.currentTimeMillis()) + Integer.toHexString(srcPath.hashCode());
		String name = base;
		for (int i = 1; new File(encryptDir + name).exists(); i++) {
			name = base + "_" + i;
		}
		return name;
	}

	private static FileBean copyOf(FileBean bean) {
		FileBean copy = new FileBean();
		copy.id = bean.id;
		copy.name = bean.name;
		copy.srcName = bean.srcName;
		copy.path = bean.path;
		copy.srcPath = bean.srcPath;
		copy.crc = bean.crc;
		copy.srcCrc = bean.srcCrc;
		copy.time = bean.time;
		copy.size = bean.size;
		copy.fileType = bean.fileType;
		copy.type = bean.type;
		copy.encryptType = bean.encryptType;
		copy.encryptLength = bean.encryptLength;
		copy.versionCode = bean.versionCode;
		copy.versionName = bean.versionName;
		return copy;
	}
}
