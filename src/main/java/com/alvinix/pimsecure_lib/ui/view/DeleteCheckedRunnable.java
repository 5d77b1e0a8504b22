/*
 * Deletes log records for every selected item of the host ApkSelectView by passing each item's
 * typeCode to logger.deleteByThreadId. It then posts RefreshRunnable to host.handler, so the list
 * reloads on that handler's thread after the loop.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TitleItem;

final class DeleteCheckedRunnable implements Runnable {
    final ConfirmDeleteClickListener owner;

    DeleteCheckedRunnable(ConfirmDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(int i = 0; i < this.owner.host.items.size(); ++i) {
            if(this.owner.host.items.get(i).selected) {
                // Every selected item must be a TitleItem, or this cast throws.
                TitleItem item = (TitleItem)this.owner.host.items.get(i);
                this.owner.host.logger.deleteByThreadId(item.typeCode);
            }
        }

        // Posted once after the loop, so one reload covers all the deletions.
        this.owner.host.handler.post(new RefreshRunnable(this));
    }
}
