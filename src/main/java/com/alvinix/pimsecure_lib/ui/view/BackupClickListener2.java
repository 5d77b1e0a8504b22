/*
 * Handles the backup button. It checks that external storage is mounted, adds up memoryBytes2 over
 * the selected apps, and starts BackupRunnable2 on a new thread only when free space exceeds that
 * sum; otherwise it shows an alert.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.RunningAppItem;

import java.util.Iterator;

final class BackupClickListener2
    implements android.view.View.OnClickListener
{

    BackupClickListener2(AppBackupPage appbackuppage)
    {
        owner = appbackuppage;
    }

    @Override
    public final void onClick(View view)
    {
        if(!StorageInfo.isExternalStorageMounted())
        {
            owner.showMessage(R.string.sdCardMissingTitle, R.string.sdCardMissingMessage);
        } else
        {
            owner.backupService.initialize();
            Iterator iterator = owner.selectedApps.iterator();
            long l = 0L;
            // The sum stops early once backupService.isAvailable() returns true, the same
            // condition that stops the loop in backupSelected.
            while(iterator.hasNext() && !owner.backupService.isAvailable()) 
                l += ((RunningAppItem)iterator.next()).memoryBytes2;
            long l2 = StorageInfo.instance.getAvailableSize(false);
            // Example: 50 bytes needed with exactly 50 free still shows the space alert, because
            // free space must be strictly larger.
            if(l2 <= l)
            {
                owner.showMessage(R.string.insufficientSpaceTitle, R.string.insufficientSpaceMessage);
            } else
            {
                Thread thread = new Thread(new BackupRunnable2(this));
                thread.start();
            }
        }
    }

    final AppBackupPage owner;
}
