/*
 * Handles the choice made in the backup dialog that ResultActions builds for an item of type 9.
 * The row position picks one of three outcomes: start an SMS backup, store a preference, or send
 * message 3 to the activity's handler. Each outcome then closes the dialog passed in.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.sbackup.SmsBackupTask;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class BackupItemClickListener implements AdapterView.OnItemClickListener {

    private final HealthCheckActivity activity;

    private final Handler handler;

    private final HlCheckItem result;

    private final ListDialog dialog;

    BackupItemClickListener(HealthCheckActivity activity, Handler handler,
            HlCheckItem result, ListDialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Positions follow the row order in ResultActions: 0 is the backup-data row, 1 is the
        // ignore row, and any other position is the ignore-once row.
        if (position == 0) {
            // In debug mode the task is tagged with "health_check" and
            // ResultActions.currentActivity, set by handleItemAction before this dialog was shown,
            // is finished right after the task starts.
            if (ComodoPimApplication.debugMode) {
                SmsBackupTask task = new SmsBackupTask(activity);
                task.setComefrom("health_check");
                task.execute();
                ResultActions.currentActivity.finish();
            } else {
                new SmsBackupTask(activity).execute();
            }
        } else if (position == 1) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            final SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("setting_ignore_backup_data", true);
            // commit writes the flag synchronously, so it is stored before message 2 reaches the
            // handler.
            editor.commit();
            handler.sendEmptyMessage(2);
        } else {
            // Ignore-once stores nothing; it sends message 3 with the item's type as arg1.
            final Message msg = new Message();
            msg.what = 3;
            msg.arg1 = result.getType();
            handler.sendMessage(msg);
        }
        // Runs after every branch, so each row closes the dialog.
        dialog.dismiss();
    }

}
