/*
 * Opens the data backup/restore screen in restore mode. It builds the same Intent as the backup
 * listener but with bundle-type extra 0, starts it from the static BackupView.hostContext, and
 * then hands the host to BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.ui.activity.DataBackupRestoreActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class RestoreDataClickListener implements View.OnClickListener {
   /**
    * Kept from construction, but onClick reads only the static BackupView.hostContext.
    */
   final BackupView host;

   RestoreDataClickListener(BackupView owner) {
      this.host = owner;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(BackupView.hostContext, DataBackupRestoreActivity.class);
      intent.putExtra("com.alvinix.pimscure.backup_data_bundle_type", 0);
      BackupView.hostContext.startActivity(intent);
      BaseUIActivity.finishIfNeeded(BackupView.hostContext);
   }
}
