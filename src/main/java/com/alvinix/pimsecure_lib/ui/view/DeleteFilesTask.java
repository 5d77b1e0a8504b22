/*
 * For each item in the owner's selectedItems, deletes the file at its apkPath if one exists and
 * drops the item from allItems. It then clears both selection collections and posts
 * RefreshRunnable2 to the owner's handler.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.io.File;
import java.util.Iterator;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

final class DeleteFilesTask implements Runnable {
    final MenuClickListener3 host;

    DeleteFilesTask(MenuClickListener3 host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        Iterator iterator = this.host.owner.selectedItems.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            ListItem item = (ListItem) iterator.next();
            // Every selected item must be an AppInfo, since any other ListItem throws
            // ClassCastException here.
            File file = new File(((AppInfo)item).apkPath);
            if(file.exists()) {
                file.delete();
            }

            // Removed from allItems even when the file did not exist.
            this.host.owner.allItems.remove(item);
        }

        this.host.owner.selectedItems.clear();
        this.host.owner.selectedNames.clear();
        this.host.owner.handler.post(new RefreshRunnable2(this));
    }
}
