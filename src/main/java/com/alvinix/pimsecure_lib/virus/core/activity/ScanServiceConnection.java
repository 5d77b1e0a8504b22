/*
 * Service connection that keeps VirusMainActivity.virusService in step with the binding. The field
 * is set from the binder on connect and cleared on disconnect.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceStub;

final class ScanServiceConnection implements ServiceConnection {

    final VirusMainActivity activity;

    ScanServiceConnection(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onServiceConnected(ComponentName component, IBinder binder) {
        this.activity.virusService = VirusScanServiceStub.asInterface(binder);
    }

    public final void onServiceDisconnected(ComponentName component) {
        // Listeners here null-check virusService before calling it, so clearing it makes them skip
        // service calls until the next connection.
        this.activity.virusService = null;
    }
}
