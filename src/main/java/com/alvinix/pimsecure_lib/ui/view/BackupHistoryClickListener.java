package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.ui.activity.BackupHistoryActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

/**
 * Opens the backup history screen. On a click it builds an explicit Intent from the static
 * BackupView.hostContext, adds the history extra with value 1, starts it, and then hands the host
 * to BaseUIActivity.finishIfNeeded.
 */
final class BackupHistoryClickListener implements View.OnClickListener {
   /**
    * Kept from construction, but onClick reads only the static BackupView.hostContext.
    */
   final BackupView host;

   BackupHistoryClickListener(BackupView owner) {
      this.host = owner;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(BackupView.hostContext, BackupHistoryActivity.class);
      intent.putExtra("com.alvinix.pimscure.backup_history_bundle", 1);
      BackupView.hostContext.startActivity(intent);
      BaseUIActivity.finishIfNeeded(BackupView.hostContext);
   }
}
