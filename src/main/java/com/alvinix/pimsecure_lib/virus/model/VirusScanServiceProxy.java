/*
 * Turns IVirusScanService calls into Binder transactions on the service's binder. Each method
 * writes the interface token and its arguments in the order VirusScanServiceStub reads them, then
 * transacts synchronously and rethrows any remote exception. It then reads the long result where
 * there is one and recycles both Parcels in finally. Callback objects travel as binders, so the
 * service can call the client back through them.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class VirusScanServiceProxy implements IVirusScanService {
    private IBinder remote;

    VirusScanServiceProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final long registerCallback(IVirusScanServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanService");
            // A null callback is sent as a null binder, and the stub's asInterface then hands null
            // to registerCallback.
            data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            this.remote.transact(VirusScanServiceStub.TRANSACTION_registerCallback, data, reply, 0);
            reply.readException();
            // Read only after readException, because the result follows the no-exception marker in
            // the reply.
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final long unregisterCallback(IVirusScanServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanService");
            data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            this.remote.transact(VirusScanServiceStub.TRANSACTION_unregisterCallback, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final long startScan(IVirusScanServiceCallback callback, List packageList) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanService");
            data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            // writeList records each element together with its type; the stub rebuilds the list
            // with readArrayList and its own class loader.
            data.writeList(packageList);
            this.remote.transact(VirusScanServiceStub.TRANSACTION_startScan, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final long reportApp(CoAppInfo app) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanService");
            // A marker of 1 or 0 tells the stub whether CoAppInfo fields follow.
            if (app != null) {
                data.writeInt(1);
                app.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(VirusScanServiceStub.TRANSACTION_reportApp, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void cancelScan(long cookie) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanService");
            // Only the long is sent, and nothing is read back beyond the exception marker.
            data.writeLong(cookie);
            this.remote.transact(VirusScanServiceStub.TRANSACTION_cancelScan, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
