package com.alvinix.pimsecure_lib.virus.util;

/**
 * Some methods related to byte arrays.
 */
public final class BytesUtil {
	public static int readBigEndianInt(byte[] bytes) {
		int r = 0;
		for (int i = 0; i < 4; i++) {
			r += (((int) bytes[i + 0 ]) & 0xFF) << (3 - i) * 8;
		}
		return r;
	}
}
