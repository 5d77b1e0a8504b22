package com.alvinix.pim.backup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CRC32 checks of the files the ciphers process.
 */
public final class FileChecksum {
	/** Files above this size get only their head processed (see RC4FileCipher). */
	public static final long LARGE_FILE_SIZE = 1024 * 1024;

	public static boolean isLargeFile(String path) {
		File file = new File(path);
		return file.isFile() && file.length() > LARGE_FILE_SIZE;
	}

	/**
	 * CRC32 of the first length bytes of the file (of the whole file when length <= 0 or the file
	 * is shorter).
	 */
	public static long computeCrc(String path, long length) throws IOException {
		CRC32 crc = new CRC32();
		InputStream is = new FileInputStream(path);
		try {
			byte[] buf = new byte[8192];
			long left = length > 0 ? length : Long.MAX_VALUE;
			int n;
			while (left > 0 && (n = is.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
				crc.update(buf, 0, n);
				left -= n;
			}
		} finally {
			is.close();
		}
		return crc.getValue();
	}
}
