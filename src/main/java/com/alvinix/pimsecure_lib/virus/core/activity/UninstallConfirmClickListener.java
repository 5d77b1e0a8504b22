/*
 * Uninstall button handler. It counts the trusted entries of AppLists.safeApps in two groups:
 * resolved entries (safeApks) and the rest (trustedApps). If either count is positive, it shows a
 * confirmation dialog whose OK button runs UninstallActionListener.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

final class UninstallConfirmClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    UninstallConfirmClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        int safeApks = 0;
        int trustedApps = 0;

        // Untrusted entries count in neither total, and the two branches match those in
        // UninstallActionListener, so the numbers shown match what OK will act on.
        for(int i=0; i<AppLists.safeApps.size(); ++i) {
            CoAppInfo info = AppLists.safeApps.get(i);
            if(info.isResolved() && info.isTrusted()) {
                ++safeApks;
            } else if(info.isTrusted()) {
                ++trustedApps;
            }
        }

        // When no entry is trusted, nothing happens and no message is shown.
        if(safeApks > 0 || trustedApps > 0) {
            String message;
            // Example: two unresolved and one resolved trusted entry give trustedApps 2 and
            // safeApks 1, so the delete message is formatted with (2, 1); with safeApks 0, only
            // trustedApps is passed.
            if(safeApks > 0) {
                message = String.format(this.activity.getString(R.string.uninstallAndDeleteMessage), trustedApps, safeApks);
            } else {
                message = String.format(this.activity.getString(R.string.uninstallMessage), trustedApps);
            }

            BaseDialog dialog = new BaseDialog(this.activity);
            dialog.setTitle(R.string.uninstallTitle);
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.okLabel, new UninstallActionListener(this, dialog), 31);
            dialog.setNeutralButton(R.string.cancelLabel, new UninstallCancelClickListener(this, dialog));
            dialog.show();
        }
    }
}
