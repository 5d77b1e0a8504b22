/*
 * Handles the encrypt button of SecurityFileEncodeActivity. When storage is ready, it estimates
 * the space the selected entries need and starts FileEncodeUpdateTask on a new thread only if more
 * space than that is free. Otherwise, or when storage is unavailable, it shows a toast. Clicks on
 * other views are ignored.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.backup.FileUtils;
import com.alvinix.pim.thumb.StorageUtils;
import com.alvinix.pimsecure_lib.R;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

final class SecurityFileEncodeClickListener implements View.OnClickListener {
    final SecurityFileEncodeActivity activity;

    SecurityFileEncodeClickListener(SecurityFileEncodeActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
    	Iterator iterator;
    	long requiredSize;
        if (v == this.activity.encryptButton) {
            // 0: ready, 1: storage unavailable, 2: not enough space
            int storageStatus = StorageUtils.getStorageStatus();
            if (storageStatus == 0) {
                iterator = this.activity.selectedMap.entrySet().iterator();
                // 10 MB reserve on top of the selected folders' size
                requiredSize = 10485760L;
                // Only folders (fileType 1) add their size; other entries add nothing here. The
                // loop stops early if encryptTask is cancelled, which leaves the estimate short.
                while (iterator.hasNext() && !this.activity.encryptTask.isCancelled()) {
                	FileBean value = (FileBean) ((Map.Entry) iterator.next()).getValue();
                    if (value.fileType == 1) {
                        String srcPath = value.srcPath;
                        requiredSize += FileUtils.folderSize(new File(srcPath));
                    }
                }
                
                // The check is strict. With the 10485760-byte reserve plus 5 MB of folders,
                // exactly 15728640 free bytes is still refused.
                if (StorageUtils.getAvailableStorageBytes() <= requiredSize) {
                    Toast.makeText(this.activity.context, R.string.storage_insufficient, Toast.LENGTH_SHORT).show();
                } else {
                    new Thread(new FileEncodeUpdateTask(this)).start();
                }
            } else if (storageStatus == 1) {
                Toast.makeText(this.activity.context, R.string.storage_unavailable, Toast.LENGTH_SHORT).show();
            } else if (storageStatus == 2) {
                Toast.makeText(this.activity.context, R.string.storage_insufficient, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
