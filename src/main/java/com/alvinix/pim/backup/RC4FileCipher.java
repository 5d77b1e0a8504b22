/*
 * Applies RC4 to files. buildKeyState runs the key schedule, and xorStream or streamCrypt XOR data
 * with the keystream, so encrypt and decrypt do the same work and differ only in the mode stored
 * in the temp record. processFile uses an in-place header pass for files that FileChecksum reports
 * as large, and a full stream copy into dest for the rest. Checked failures are rethrown through
 * sneakyThrow with no throws clause.
 */
package com.alvinix.pim.backup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * RC4 cipher class
 */
public final class RC4FileCipher extends FileCipher {
    @Override
    public final void encrypt(String key, String src, String dest, FileBean fileBean) {
        processFile(key, src, dest, 0, fileBean);
    }

    @Override
    public final void decrypt(String key, String src, String dest, FileBean fileBean) {
        processFile(key, src, dest, 1, fileBean);
    }

    /**
     * Small files are processed whole into dest; large files only get their
     * first 10240 bytes processed in place, with a temp record kept while the
     * job runs so that an interrupted job can be finished later.
     */
    private static void processFile(String key, String src, String dest, int mode, FileBean fileBean) {
        try {
            File file = new File(src);
            if (file.exists()) {
                if (FileChecksum.isLargeFile(src)) {
                    // The CRC is taken before any write, so it reflects the unmodified file.
                    long crc32 = FileChecksum.computeCrc(src, 10240);
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                        byte[] data = new byte[10240];
                        // readFully needs at least 10240 bytes; a shorter file throws EOFException
                        // before anything is written.
                        raf.readFully(data);
                        byte[] processed = xorStream(buildKeyState(key), data);
                        // The record is saved before the processed header is written, so a crash
                        // after the write still leaves both headers and the CRC for
                        // CipherDialogController. A null fileBean skips the record entirely.
                        if (fileBean != null) {
                            TempRecordStore.saveRecord(TempRecordStore.newRecord(src, dest, crc32, data, processed, mode, fileBean));
                        }
                        raf.seek(0);
                        raf.write(processed);
                        // If the rename fails, the original header is written back and the record
                        // removed before the throw, which leaves src as it was.
                        if (!file.renameTo(new File(dest))) {
                            raf.seek(0);
                            raf.write(data);
                            if (fileBean != null) {
                                TempRecordStore.deleteRecord();
                            }
                            throw new IOException("rename failed: " + dest);
                        }
                        if (fileBean != null) {
                            TempRecordStore.deleteRecord();
                        }
                    } catch (Exception ex) {
                        throw ex;
                    } finally {
                        raf.close();
                    }
                    return;
                }
                // For small files the whole of src is streamed into dest, which FileOutputStream
                // creates or truncates; src itself is not changed.
                byte[] keyBytes = buildKeyState(key);
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = new FileInputStream(src);
                    os = new FileOutputStream(dest);
                    streamCrypt(keyBytes, is, os);
                } finally {
                    // Each close is guarded on its own, so a failure closing os still lets is be
                    // closed.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return;
            }
            // A missing src is reported as a plain Exception and rethrown through sneakyThrow
            // below.
            throw new Exception("file is not exists");
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword is there only to satisfy the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged whatever
        // its type.
        throw (T) thrown;
    }

    /**
     * This is the RC4 key schedule. The state starts as 0 to 255, and each of 256 steps swaps
     * state[si] with state[j], where j adds the next key byte and state[si] mod 256. For the key
     * "ab" the bytes 97 and 98 are used in turn. An empty key returns null, which makes xorStream
     * return its input and streamCrypt write nothing.
     */
    private static byte[] buildKeyState(String key) {
        byte[] state;
        // getBytes uses the platform default charset, so the bytes for a non-ASCII key depend on
        // that charset.
        byte[] keyBytes = key.getBytes();
        state = new byte[256];
        int i2 = 0;
        while (i2 < 256) {
            state[i2] = (byte) i2;
            i2++;
        }
        if (!(keyBytes == null || keyBytes.length == 0)) {
            int keyLen = keyBytes.length;
            int si = 0;
            int j = 0;
            int ki = 0;
            while (si < 256) {
                j = (j + ((keyBytes[ki] & 255) + (state[si] & 255))) & 255;
                byte tmp = state[si];
                state[si] = state[j];
                state[j] = tmp;
                ki = (ki + 1) % keyLen;
                si++;
            }
        } else {
            state = null;
        }
        return state;
    }

    /**
     * This is the RC4 output step over a whole array. x steps by one, y adds state[x], the two
     * entries are swapped, and the entry at state[x]+state[y] mod 256 is XORed into the byte.
     * keyState is changed in place, so each call needs a fresh state from buildKeyState.
     */
    private static byte[] xorStream(byte[] keyState, byte[] data) {
        byte[] result = data;
        // A null or empty state or data returns data itself, not a copy.
        if (!(keyState != null && keyState.length != 0 && data != null && data.length != 0)) {
            return result;
        }
        result = new byte[data.length];
        int x = 0;
        int y = 0;
        int i = 0;
        while (i < data.length) {
            x = (x + 1) & 255;
            y = (y + (keyState[x] & 255)) & 255;
            byte tmp = keyState[x];
            keyState[x] = keyState[y];
            keyState[y] = tmp;
            int xorIdx = ((keyState[x] & 255) + (keyState[y] & 255)) & 255;
            result[i] = (byte) (data[i] ^ keyState[xorIdx]);
            i++;
        }
        return result;
    }

    /**
     * This produces the same keystream as xorStream, but x, y and the state carry over between
     * 2048-byte reads, so the output matches a single pass over the stream. It returns false and
     * writes nothing when the state is null or empty.
     */
    private static boolean streamCrypt(byte[] keyState, InputStream is, OutputStream os) throws IOException {
        boolean z = false;
        if (!(keyState == null || keyState.length == 0)) {
            byte[] data = new byte[2048];
            int x = 0;
            int y = 0;
            while (true) {
                int nRead = is.read(data);
                if (nRead == -1) {
                    break;
                }
                for (int n = 0; n < nRead; n++) {
                    x = (x + 1) & 255;
                    y = (y + (keyState[x] & 255)) & 255;
                    byte tmp = keyState[x];
                    keyState[x] = keyState[y];
                    keyState[y] = tmp;
                    int xorIdx = ((keyState[x] & 255) + (keyState[y] & 255)) & 255;
                    data[n] = (byte) (keyState[xorIdx] ^ data[n]);
                }
                // Only nRead bytes are written, so a short final read adds no stray bytes.
                os.write(data, 0, nRead);
                os.flush();
            }
            z = true;
        }
        return z;
    }
}
