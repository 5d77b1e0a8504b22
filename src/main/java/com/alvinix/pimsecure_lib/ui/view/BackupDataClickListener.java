/*
 * Opens the data backup/restore screen in backup mode. On a click it builds an explicit Intent
 * from the static BackupView.hostContext, sets the bundle-type extra to 1
 * (RestoreDataClickListener sends 0 on the same key), starts it, and then hands the host to
 * BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.ui.activity.DataBackupRestoreActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class BackupDataClickListener implements View.OnClickListener {
   /**
    * Kept from construction, but onClick uses only the static BackupView.hostContext and never
    * this field.
    */
   final BackupView host;

   BackupDataClickListener(BackupView owner) {
      this.host = owner;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(BackupView.hostContext, DataBackupRestoreActivity.class);
      intent.putExtra("com.alvinix.pimscure.backup_data_bundle_type", 1);
      BackupView.hostContext.startActivity(intent);
      BaseUIActivity.finishIfNeeded(BackupView.hostContext);
   }
}
