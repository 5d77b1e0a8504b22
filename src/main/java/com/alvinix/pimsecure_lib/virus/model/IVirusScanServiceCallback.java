/*
 * Calls the scan service makes back into the client during a scan; shouldCancel is the only one
 * whose answer travels back to the caller.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVirusScanServiceCallback extends IInterface {
    public void onScanStarted() throws RemoteException;
    public void onAppFound(CoAppInfo info, int index) throws RemoteException;
    public void onProgress(int scannedCount, int totalCount) throws RemoteException;
    public boolean shouldCancel() throws RemoteException;
    public void onScanFinished() throws RemoteException;
}
