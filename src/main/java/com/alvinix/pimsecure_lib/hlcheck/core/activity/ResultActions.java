/*
 * Maps a health-check item's type to the action that resolves it. ListItemClickListener calls the
 * dispatcher for one item and ApplyAllClickListener calls it for every threat item. Some types act
 * at once, by setting a preference and sending message 2, or by starting an update check or
 * another activity. Types 6 and 9 open a three-row dialog whose listener handles the user's choice
 * later. The last activity passed in is kept in a static field so the backup dialog's listener can
 * finish it.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.AntiTheftActivity;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

import java.util.ArrayList;

public final class ResultActions {


    /**
     * Set on every handleItemAction call and read by BackupItemClickListener in debug mode. It
     * keeps a static reference to the latest activity until the next call replaces it.
     */
    static HealthCheckActivity currentActivity = null;

    /**
     * Types without a case, such as 5, 8 and 10 to 12, fall to default and do nothing. Types 7, 9
     * and 13 skip the resetState call that the other cases make first.
     */
    public static void handleItemAction(HealthCheckActivity activity, HlCheckItem item, Handler handler) {
        currentActivity = activity;
        switch (item.getType()) {
            case 1:
                activity.resetState();
                StatisticRecorder.getDefaultTime();
                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                final SharedPreferences.Editor editor = pref.edit();
                // Turns the security service preference on. Message 2 then reaches the handler,
                // and the notification is refreshed.
                editor.putBoolean("security_service", true);
                editor.commit();
                handler.sendEmptyMessage(2);
                ComodoPimApplication.updateNotification();
                break;

            case 2:
                activity.resetState();
                StatisticRecorder.getDefaultTime();
                // Types 2 and 3 both run an update check that reports through the handler. Type 2
                // builds the updater with the ads variant and a true flag, and type 3 builds the
                // plain updater.
                VirusDbUpdates.createVirusDbUpdaterWithAds(activity, handler, true).checkForUpdate();
                break;

            case 3:
                activity.resetState();
                StatisticRecorder.getDefaultTime();
                VirusDbUpdates.createVirusDbUpdater(activity, handler).checkForUpdate();
                break;

            case 4:
                activity.resetState();
                StatisticRecorder.getDefaultTime();
                final Intent intent = new Intent(activity, VirusMainActivity.class);
                // The raw cast passes item.apps as a parcelable list under "scan_result_info". Its
                // elements must implement Parcelable, or the intent cannot be written.
                intent.putParcelableArrayListExtra("scan_result_info", (ArrayList) item.apps);
                intent.putExtra("comefrom", "health_check");
                activity.startActivity(intent);
                BaseUIActivity.finishIfNeeded(activity);
                break;

            case 6:
                activity.resetState();
                StatisticRecorder.getDefaultTime();
                final ArrayList<ListItem> items = new ArrayList<ListItem>();
                // Row order here fixes the positions that DevSettingsItemClickListener maps: 0
                // developer settings, 1 ignore, 2 ignore once.
                items.add(new TextItem(activity.getString(R.string.optionDeveloperSettings)));
                items.add(new TextItem(activity.getString(R.string.optionIgnore)));
                items.add(new TextItem(activity.getString(R.string.optionIgnoreOnce)));
                final ListDialog dialog = new ListDialog(activity);
                dialog.setTitle(activity.getString(R.string.dialogTitle));
                dialog.setItems(items);
                dialog.setItemClickListener(new DevSettingsItemClickListener(activity, handler, item, dialog));
                dialog.show();
                break;

            case 13:
                // Asks for device admin rights with no state reset and no handler message.
                HomeActivity.requestDeviceAdmin(activity);
                break;

            case 9:
                final ArrayList<ListItem> listItems = new ArrayList<ListItem>();
                // Row order fixes the positions that BackupItemClickListener maps: 0 backup, 1
                // ignore, 2 ignore once.
                listItems.add(new TextItem(activity.getString(R.string.optionBackupData)));
                listItems.add(new TextItem(activity.getString(R.string.optionIgnore)));
                listItems.add(new TextItem(activity.getString(R.string.optionIgnoreOnce)));
                final ListDialog listDialog = new ListDialog(activity);
                listDialog.setTitle(activity.getString(R.string.dialogTitle));
                listDialog.setItems(listItems);
                listDialog.setItemClickListener(new BackupItemClickListener(activity, handler, item, listDialog));
                listDialog.show();
                break;

            case 7:
                PreferenceStore stor = PreferenceStore.getInstance();
                // With no anti-theft password stored, setup is needed. It goes ahead only when the
                // device reports a subscriber id; with an empty id a toast is shown instead.
                if (stor.getAntitheftPassword().length() == 0) {
                    if (AntiTheftUtils.getSubscriberId2(activity).length() == 0) {
                        Toast.makeText(activity, R.string.messageNoImsi,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent2 = new Intent(activity, AntiTheftActivity.class);
                        intent2.putExtra("comefrom", "health_check");
                        activity.startActivity(intent2);
                        BaseUIActivity.finishIfNeeded(activity);
                    }
                } else {
                    // A password already exists, so this only marks anti-theft as running and
                    // sends message 2.
                    stor.setAntitheftRunning(true);
                    handler.sendEmptyMessage(2);
                }
                break;

            case 14:
                activity.resetState();
                StatisticRecorder.getDefaultTime();
                final SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(activity);
                final SharedPreferences.Editor editor2 = pref2.edit();
                // Turns the cloud scan preference on, then sends message 2, like type 1 but with
                // no notification update.
                editor2.putBoolean("cloud_scan", true);
                editor2.commit();
                handler.sendEmptyMessage(2);
                break;

            default:
                break;
        }
    }

}
