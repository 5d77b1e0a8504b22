/*
 * Computes the CRC-32 of all bytes read from the stream, 256 at a time, and leaves the stream
 * open.
 */
package com.alvinix.pim.privacyadvisor;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class CrcUtils {
    public static long computeCrc32(InputStream is) throws IOException {
        CRC32 crc = new CRC32();
        crc.reset();

        byte bytes[] = new byte[256];
        int byteread;

        while ((byteread = is.read(bytes)) > 0) {
            crc.update(bytes, 0, byteread);
        }

        return crc.getValue();
    }
}
