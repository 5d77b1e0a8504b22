/*
 * Calls a client makes on the scan service: VirusScanServiceProxy sends them across Binder, and
 * VirusScanServiceStub dispatches them to the implementation, raising RemoteException when a
 * transaction fails.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IVirusScanService extends IInterface {
    public long registerCallback(IVirusScanServiceCallback callback) throws RemoteException;
    public long unregisterCallback(IVirusScanServiceCallback callback) throws RemoteException;
    public long startScan(IVirusScanServiceCallback callback, List packageList) throws RemoteException;
    public long reportApp(CoAppInfo app) throws RemoteException;
    public void cancelScan(long cookie) throws RemoteException;
}
