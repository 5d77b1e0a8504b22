/*
 * Reports free space on external storage. getAvailableStorageBytes returns the byte count, or -1
 * when the storage isn't mounted. getStorageStatus turns that into 1 for not mounted, 2 for under
 * 10 MiB free, and 0 otherwise.
 */
package com.alvinix.pim.thumb;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {
    public static long getAvailableStorageBytes() {
        boolean exists = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));

        if (exists) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // The result is free blocks times block size; for example, 2560 blocks × 4096 bytes =
            // 10,485,760 bytes.
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    public static int getStorageStatus() {
        long availableSpace = getAvailableStorageBytes();
        if (availableSpace == -1)
            return 1;

        // The threshold is 10 × 1024 × 1024 = 10,485,760 bytes; exactly that amount counts as
        // enough and returns 0.
        if (availableSpace < 10 * 1024 * 1024)
            return 2;

        return 0;
    }
}
