/*
 * Handles the choice made in the developer-settings dialog that ResultActions builds for an item
 * of type 6. Position 0 opens the system development settings screen, 1 stores an ignore flag and
 * sends message 2, and any other position sends message 3 carrying the item's type. Each branch
 * resets the activity's state, and each choice closes the dialog.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class DevSettingsItemClickListener implements AdapterView.OnItemClickListener {

    private final HealthCheckActivity activity;

    private final Handler handler;

    private final HlCheckItem result;

    private final ListDialog dialog;

    DevSettingsItemClickListener(HealthCheckActivity activity,
            Handler handler, HlCheckItem result, ListDialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Positions match the row order in ResultActions: developer settings, ignore, ignore once.
        if (position == 0) {
            activity.resetState();
            StatisticRecorder.getDefaultTime();
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            // The explicit component targets the DevelopmentSettings activity of the
            // com.android.settings package, so the intent opens that screen directly.
            intent.setComponent(new ComponentName(
                    "com.android.settings", "com.android.settings.DevelopmentSettings"));
            activity.startActivity(intent);
        } else if (position == 1) {
            activity.resetState();
            StatisticRecorder.getDefaultTime();
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            final SharedPreferences.Editor editor = pref.edit();
            // commit writes synchronously, so the flag is stored before message 2 is handled.
            editor.putBoolean("setting_ignore_allow_adb", true);
            editor.commit();
            handler.sendEmptyMessage(2);
        } else {
            // The message is sent before resetState here, while the other two branches reset
            // first.
            final Message msg = new Message();
            msg.what = 3;
            msg.arg1 = result.getType();
            handler.sendMessage(msg);
            activity.resetState();
            StatisticRecorder.getDefaultTime();
        }
        // Runs after every branch, so any row closes the dialog.
        dialog.dismiss();
    }

}
