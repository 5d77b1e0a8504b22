/*
 * Runnable that reloads the advisor activity's privacyStore each time it runs.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class ViewUpdateTask implements Runnable {
    final PrivacyAdvisorActivity activity;

    ViewUpdateTask(PrivacyAdvisorActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        this.activity.privacyStore.reload();
    }
}
