/*
 * Handles the virus-scan button in the permission list header. It starts the virus screen with
 * appListCopy as the app list, a scan flag set to true and the source marked as "permission". It
 * then lets the base class finish the activity if needed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

final class PermissionVirusScanClickListener implements View.OnClickListener {
    final PermissionAppListAdapter adapter;

    PermissionVirusScanClickListener(PermissionAppListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity.appContext, VirusMainActivity.class);
        intent.putParcelableArrayListExtra("tests", adapter.activity.appListCopy);
        intent.putExtra("scan", true);
        intent.putExtra("comefrom", "permission");
        adapter.activity.appContext.startActivity(intent);
        BaseUIActivity.finishIfNeeded(adapter.activity);
    }
}
