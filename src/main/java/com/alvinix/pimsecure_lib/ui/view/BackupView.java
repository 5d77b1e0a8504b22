/*
 * Shows a backup status panel in one of two modes. Mode 0 shows the app-backup icon and title
 * only; any other mode also fills three action rows (backup data, restore data, history) and wires
 * their click listeners. onRefresh builds the layout and rows and then calls updateStatus, and
 * onResume2 runs updateStatus again. The status is the last backup time from the logger that
 * matches the mode, and it counts only when that time is non-zero and the fixed backup folder on
 * external storage exists. The static hostContext is shared with the listeners and with the static
 * hasBackup, and each new BackupView overwrites it.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.sbackup.history.AppBackupLogger;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.DataBackupLogger;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.io.File;

public final class BackupView extends BaseLinearView {
   /**
    * Static and reassigned by every constructor, so it always holds the activity of the most
    * recently built BackupView. hasBackup() and the listeners need at least one instance to have
    * been constructed first.
    */
   protected static Context hostContext;
   private View contentView;
   private ImageView iconView;
   private TextView titleView;
   private TextView statusView;
   // 0 shows the app backup state; any other value the data backup state with its actions
   private int mode;

   public BackupView(BaseUIActivity activity) {
      super(activity);
      hostContext = activity;
   }

   @Override
   public ListView getListView() {
      return null;
   }

   /**
    * Switches to data mode. It takes effect only at the next onRefresh or onResume2, because only
    * those read mode, so call it before onRefresh to get the action rows.
    */
   public void setReady() {
      this.mode = 1;
   }

   @Override
   public void onRefresh() {
      // Each call inflates a new copy of the layout, appends it to this view and rebinds the three
      // fields below to that copy.
      this.contentView = this.inflater.inflate(R.layout.backup_view, null);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      // A weight of 1 with MATCH_PARENT lets the content take the remaining space in this
      // LinearLayout.
      params.weight = 1.0F;
      this.addView(this.contentView, params);
      this.iconView = (ImageView)this.contentView.findViewById(R.id.backup_icon);
      this.titleView = (TextView)this.contentView.findViewById(R.id.backup_title);
      this.statusView = (TextView)this.contentView.findViewById(R.id.backup_status);
      int currentMode = this.mode;
      LinearLayout actionsLayout = (LinearLayout)this.contentView.findViewById(R.id.backup_actions);
      // All three rows are added in both modes. In mode 0 they keep whatever the item layout shows
      // by default and get no click listener.
      LinearLayout backupItem = (LinearLayout)this.inflater.inflate(R.layout.backup_action_item, null);
      backupItem.setClickable(true);
      ImageView backupIcon = (ImageView)backupItem.findViewById(R.id.item_icon);
      TextView backupTitle = (TextView)backupItem.findViewById(R.id.item_title);
      TextView backupSummary = (TextView)backupItem.findViewById(R.id.item_summary);
      actionsLayout.addView(backupItem);
      LinearLayout restoreItem = (LinearLayout)this.inflater.inflate(R.layout.backup_action_item, null);
      restoreItem.setClickable(true);
      ImageView restoreIcon = (ImageView)restoreItem.findViewById(R.id.item_icon);
      TextView restoreTitle = (TextView)restoreItem.findViewById(R.id.item_title);
      TextView restoreSummary = (TextView)restoreItem.findViewById(R.id.item_summary);
      actionsLayout.addView(restoreItem);
      LinearLayout historyItem = (LinearLayout)this.inflater.inflate(R.layout.backup_action_item, null);
      historyItem.setClickable(true);
      ImageView historyIcon = (ImageView)historyItem.findViewById(R.id.item_icon);
      TextView historyTitle = (TextView)historyItem.findViewById(R.id.item_title);
      TextView historySummary = (TextView)historyItem.findViewById(R.id.item_summary);
      actionsLayout.addView(historyItem);
      // Mode 0 sets only the header icon and title. The else branch fills each row and attaches
      // its listener.
      if (currentMode == 0) {
         this.iconView.setImageResource(R.drawable.app_backup_icon);
         this.titleView.setText(R.string.app_backup_title);
      } else {
         this.iconView.setImageResource(R.drawable.data_backup_icon);
         this.titleView.setText(R.string.data_backup_title);
         backupIcon.setImageResource(R.drawable.backup_data_icon);
         backupTitle.setText(hostContext.getString(R.string.backup_data));
         backupSummary.setText(hostContext.getString(R.string.backup_data_summary));
         backupItem.setOnClickListener(new BackupDataClickListener(this));
         restoreIcon.setImageResource(R.drawable.restore_data_icon);
         restoreTitle.setText(hostContext.getString(R.string.restore_data));
         restoreSummary.setText(hostContext.getString(R.string.restore_data_summary));
         restoreItem.setOnClickListener(new RestoreDataClickListener(this));
         historyIcon.setImageResource(R.drawable.backup_history_icon);
         historyTitle.setText(hostContext.getString(R.string.backup_history));
         historySummary.setText(hostContext.getString(R.string.backup_history_summary));
         historyItem.setOnClickListener(new BackupHistoryClickListener(this));
      }

      // Runs with the same mode snapshot that chose the branch above, so the header and the status
      // always match.
      this.updateStatus(currentMode);
   }

   @Override
   public boolean canClose() {
      return false;
   }

   @Override
   public boolean onCreateMenu(Menu menu) {
      return false;
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu) {
   }

   @Override
   public boolean onPrepareMenu(Menu menu) {
      return false;
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void logOut() {
      super.logOut();
   }

   @Override
   public void onViewClicked(View view) {
   }

   @Override
   public void onMenuItemSelected(MenuItem item) {
   }

   @Override
   public void onResume2() {
      super.onResume2();
      this.updateStatus(this.mode);
   }

   /**
    * Reads lastBackupTime from AppBackupLogger in mode 0 and from DataBackupLogger otherwise. If
    * the logger throws, the stack trace is printed and the time stays 0, which shows as no backup.
    */
   private void updateStatus(int currentMode) {
      long lastBackupTime = 0L;
      String statusText;
      String backupPath;
      File backupDir;
      boolean hasBackup;
      if (currentMode == 0) {
         BackupLogger logger = new AppBackupLogger(hostContext);
   
         try {
            lastBackupTime = logger.getLastBackupTime();
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      } else {
         BackupLogger logger = new DataBackupLogger(hostContext);
   
         try {
            lastBackupTime = logger.getLastBackupTime();
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }
      // The folder check looks only at whether the directory exists, not at its contents. A time
      // of 0 or a missing folder both lead to the no-backup text.
      backupPath = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/comodo/backup/";
      backupDir = new File(backupPath);
      hasBackup = false;
      if (backupDir.exists()) {
         if(lastBackupTime != 0L) {
            hasBackup = true;
         }
      }
   
      if (hasBackup) {
         // DateFormat.format reads lastBackupTime as milliseconds since the epoch. The pattern
         // "kk" gives hours 1–24, so the text is the label, a newline, then for example
         // "2020-01-02 24:05" for a time just after midnight.
         statusText = String.valueOf(hostContext.getString(R.string.last_backup_time)) + "\n" + DateFormat.format("yyyy-MM-dd kk:mm", lastBackupTime);
         this.statusView.setTextColor(hostContext.getResources().getColor(R.color.status_ok));
      } else {
         statusText = hostContext.getString(R.string.no_backup);
         // The two branches differ only in the text and in the colour resource, status_ok versus
         // status_warning.
         this.statusView.setTextColor(hostContext.getResources().getColor(R.color.status_warning));
      }
   
      this.statusView.setText(statusText);
   }

   /**
    * Repeats updateStatus's test for data mode only: it always uses DataBackupLogger whatever the
    * instance mode. It returns true only when the folder exists and the logged time is non-zero,
    * and a logger exception counts as false.
    */
   public static boolean hasBackup() {
      long lastBackupTime = 0L;
      BackupLogger logger = new DataBackupLogger(hostContext);

      try {
         lastBackupTime = logger.getLastBackupTime();
      } catch (Exception exception) {
         exception.printStackTrace();
      }
      String backupPath = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/comodo/backup/";
      File backupDir = new File(backupPath);
      boolean hasBackup = false;
      if (backupDir.exists()) {
         if(lastBackupTime != 0L) {
            hasBackup = true;
         }
      }
      return hasBackup;
   }
}
