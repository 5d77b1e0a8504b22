/*
 * Starts VirusMainActivity to scan the adapter's current app list: the apps go in as the "tests"
 * parcelable list, with "comefrom" set to "app_list" and "scan" set to true. After the start,
 * BaseUIActivity.finishIfNeeded gets the adapter's context.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;

final class ScanClickListener implements View.OnClickListener {
    ScanClickListener(AppListAdapter listadapter) {
	owner = listadapter;
    }

    @Override
    public final void onClick(View view) {
	Intent intent = new Intent(owner.context, VirusMainActivity.class);
	intent.putParcelableArrayListExtra("tests", owner.apps);
	/**
	 * Status: when scanning apps from the app list <br>
	 * key: "comefrom"<br>
	 * value: "app_list" <br>
	 */
	intent.putExtra("comefrom", "app_list");
	intent.putExtra("scan", true);
	owner.context.startActivity(intent);
	BaseUIActivity.finishIfNeeded(owner.context);
    }

    final AppListAdapter owner;
}
