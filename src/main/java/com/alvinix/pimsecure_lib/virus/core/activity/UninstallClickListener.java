package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

/**
 * Uninstall action of a result row: asks the system to uninstall the app whose CoAppInfo is the
 * clicked view's tag. The row leaves the list on return, when onResume drops apps that are gone.
 */
final class UninstallClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    UninstallClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        CoAppInfo info = (CoAppInfo) view.getTag();
        // getAppName() holds the package name (see the scanners).
        if (info != null && info.getAppName() != null && info.getAppName().length() > 0) {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.fromParts("package", info.getAppName(), null));
            this.activity.startActivity(intent);
        }
    }
}
