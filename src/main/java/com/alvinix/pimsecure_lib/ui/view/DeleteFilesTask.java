package com.alvinix.pimsecure_lib.ui.view;

import java.io.File;
import java.util.Iterator;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

/**
 * Deletes the file behind each selected entry, then clears the selection and posts a refresh to
 * the owner's handler.
 */
final class DeleteFilesTask implements Runnable {
    final DeleteMenuClickListener host;

    DeleteFilesTask(DeleteMenuClickListener host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        Iterator iterator = this.host.owner.packageName.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            ListItem item = (ListItem) iterator.next();
            // Every entry must be an AppInfo, or the cast throws.
            File file = new File(((AppInfo)item).path);
            if(file.exists()) {
                file.delete();
            }

            // Removed from appScanner even when the file did not exist.
            this.host.owner.appScanner.remove(item);
        }

        this.host.owner.packageName.clear();
        this.host.owner.worker.clear();
        this.host.owner.handler.post(new RefreshAfterDeleteRunnable(this));
    }
}
