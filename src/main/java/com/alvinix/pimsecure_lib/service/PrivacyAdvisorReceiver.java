package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;

import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PnmrLoader;
import com.alvinix.pim.privacyadvisor.PrivacyDatabase;

public class PrivacyAdvisorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            if (PimUtils.getHookSwitch(context)) {
                // After boot, with the hook switch on, the loader's files are installed before it
                // runs.
                PnmrLoader loader = new PnmrLoader(
                        context);
                loader.installFiles();
                loader.runLoader();
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            try {
                // Skips the 8 characters of "package:", so "package:a.b" gives "a.b".
                String packageName = intent.getDataString().substring(8);
                PrivacyDatabase ps = new PrivacyDatabase(context);
                ps.open();
                ps.deleteSettings(packageName);
                ps.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Install and removal both ask for an app list update, after any settings cleanup above.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || 
                Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            context.sendBroadcast(new Intent("com.alvinix.privacyadvisor.ACTION_UPDATE_APP_LIST"));
        }
    }

}
