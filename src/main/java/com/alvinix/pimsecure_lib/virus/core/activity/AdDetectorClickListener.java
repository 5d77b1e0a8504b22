/*
 * Click handler for an ad-detector entry. It reads the CoAppInfo stored in the clicked view's tag
 * and opens AdDetectorDetailsActivity with four of that object's fields as extras. In debug mode
 * only, it then resets the shared static MainHomePage state. Last, it passes the activity to
 * BaseUIActivity.finishIfNeeded.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.AdDetectorDetailsActivity;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

final class AdDetectorClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    AdDetectorClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        // The tag must hold a CoAppInfo: another type throws ClassCastException, and a null tag
        // fails at the first getter.
        CoAppInfo info = (CoAppInfo)view.getTag();
        Intent intent = new Intent(this.activity,
                AdDetectorDetailsActivity.class);
        intent.putExtra("packageName", info.getAppName());
        intent.putExtra("adname", info.getLabel());
        intent.putExtra("des", info.getDescription());
        intent.putExtra("behavior", info.getInstaller());
        this.activity.startActivity(intent);
        if (ComodoPimApplication.debugMode) {
            MainHomePage.scrollToTop();
            MainHomePage.cleanButton.setSelected(true);
            MainHomePage.homeView = MainHomePage.cleanButton;
            // comeFrom must be non-null here; when it equals "scheduled_task_notification", the
            // activity held in MainHomePage.appContext is finished as well.
            if (activity.comeFrom.equals("scheduled_task_notification")) {
                ((Activity) MainHomePage.appContext).finish();
            }
        }
        BaseUIActivity.finishIfNeeded(this.activity);
    }
}
