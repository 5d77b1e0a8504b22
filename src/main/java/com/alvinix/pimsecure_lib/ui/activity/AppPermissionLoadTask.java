/*
 * Loads the selected app's permission groups, fills in their op types from the privacy database,
 * and brackets this with a progress dialog posted to the UI thread. The dismiss task then
 * refreshes the list adapter.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.privacyadvisor.PrivacyDatabase;

final class AppPermissionLoadTask implements Runnable {
    final PrivacyAdvisorAppPermissionActivity activity;

    AppPermissionLoadTask(PrivacyAdvisorAppPermissionActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        this.activity.runOnUiThread(new ShowPermissionProgressTask(this));
        // Reset so that no row's level panel shows as open after the reload.
        this.activity.selectedIndex = -1;
        this.activity.permissions = this.activity.permissionLoader.findPackageGroups(this.activity.appContext, this.activity.selectedApp.getPackageName());
        PrivacyDatabase privacyDb = new PrivacyDatabase(this.activity.appContext);
        privacyDb.open();
        // Fills the same list in place, so the permissions are loaded first; the database is
        // opened just for this call.
        privacyDb.fillOpTypes(this.activity.selectedApp.getPackageName(), this.activity.permissions);
        privacyDb.close();
        this.activity.runOnUiThread(new DismissPermissionProgressTask(this));
    }
}
