/*
 * Copies one file byte for byte through an 8192-byte buffer and reports the outcome only through
 * its boolean result.
 */
package com.alvinix.backup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopy {

    public static boolean copyFile(String src, String dst) {
        try {
            InputStream in;
            OutputStream out;
            // When the source is missing, the copy is skipped but the method still reaches return
            // true, so true does not prove dst was written.
            if (new File(src).exists()) {
                in = new BufferedInputStream(new FileInputStream(src));
                try {
                    out = new BufferedOutputStream(new FileOutputStream(dst));
                    try {
                        byte[] buffer = new byte[8192];
                        for (;;) {
                            int nBytes = in.read(buffer);
                            if (nBytes == -1) {
                                break;
                            }
                            out.write(buffer, 0, nBytes);
                        }
                    } finally {
                        // The nested finally blocks close the output before the input, and the
                        // input is still closed if opening the output throws.
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            // Any exception from opening, reading, writing or closing becomes false, and a partly
            // written dst is left in place.
            return false;
        }
        return true;
    }
}
