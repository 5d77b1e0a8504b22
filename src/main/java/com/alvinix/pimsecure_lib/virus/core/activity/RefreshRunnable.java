/*
 * Runnable that reloads the activity's app list by passing its testBeans to
 * VirusMainActivity.refreshAppList.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

final class RefreshRunnable implements Runnable {

    final VirusMainActivity activity;

    RefreshRunnable(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void run() {
        VirusMainActivity.refreshAppList(this.activity, this.activity.testBeans);
    }
}
