/*
 * Connection to the AV scan service. On connect it wraps the binder, stores the interface on the
 * activity and registers a ScanProgressListener, keeping the returned id for cancelScan. On
 * disconnect it clears scanService so that unbindScanService skips cancelling.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceStub;

final class HealthServiceConnection implements ServiceConnection {
	final HealthCheckActivity activity;

	HealthServiceConnection(HealthCheckActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		try {
			ScanProgressListener callback = new ScanProgressListener(activity);
			activity.scanService = VirusScanServiceStub.asInterface(service);
			activity.callbackId = activity.scanService.registerCallback(callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		activity.scanService = null;
	}
}
