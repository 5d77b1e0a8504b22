/*
 * Toggles the hook switch from the advisor screen. When protection is on, it is switched off. When
 * it is off, the permission checker is first enabled if needed, and the switch is turned on only
 * if the checker then reports enabled. Each branch shows its own toast, and every path ends by
 * refreshing the action button.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

final class AdvisorToggleClickListener implements View.OnClickListener {
    final PrivacyAdvisorActivity activity;

    AdvisorToggleClickListener(PrivacyAdvisorActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        if (this.activity.isProtectionEnabled()) {
            PimUtils.setHookSwitch(this.activity.hostActivity, false);
            Toast.makeText(this.activity.hostActivity, R.string.hookSwitchedOff, Toast.LENGTH_LONG).show();
        } else {
            // refreshState rereads the checker's state after enableAccess, so the check below sees
            // the outcome.
            if (!this.activity.permissionChecker.isEnabled()) {
                this.activity.permissionChecker.enableAccess();
                this.activity.permissionChecker.refreshState();
            }
            if (this.activity.permissionChecker.isEnabled()) {
                PimUtils.setHookSwitch(this.activity.hostActivity, true);
                Toast.makeText(this.activity.hostActivity, R.string.hookSwitchedOn, Toast.LENGTH_LONG).show();
            } else {
                // On failure the switch is written false explicitly, and the message chosen
                // depends on whether the API level is below 19.
                PimUtils.setHookSwitch(this.activity.hostActivity, false);
                if (ComodoPimApplication.sdkVersion < 19) {
                    Toast.makeText(this.activity.hostActivity, R.string.hookSwitchFailedLegacy, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.activity.hostActivity, R.string.hookSwitchFailed, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs after every branch, so the button reflects the switch state just written.
        this.activity.updateActionButton();
    }
}
