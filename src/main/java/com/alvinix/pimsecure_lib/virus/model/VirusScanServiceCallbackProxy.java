/*
 * Turns IVirusScanServiceCallback calls into Binder transactions on a remote callback object. Each
 * method obtains a data Parcel and a reply Parcel, writes the interface token the stub checks, and
 * transacts synchronously using a code from VirusScanServiceCallbackStub. It then rethrows any
 * exception reported by the remote side and recycles both Parcels in finally. Arguments are
 * written in the order the stub's onTransact reads them.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class VirusScanServiceCallbackProxy implements IVirusScanServiceCallback {
    /**
     * Target of every transaction; asBinder also returns it, so the callback can be passed on as a
     * binder.
     */
    private IBinder remote;

    VirusScanServiceCallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onScanStarted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback");
            this.remote.transact(VirusScanServiceCallbackStub.TRANSACTION_onScanStarted, data, reply, 0);
            // Rethrows an exception the callback raised on its side, so the failure surfaces here
            // instead of being lost.
            reply.readException();
        } finally {
            // Recycled in finally so the pooled Parcels are returned even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onAppFound(CoAppInfo info, int index) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback");
            // A leading int of 1 or 0 says whether CoAppInfo fields follow, which lets a null info
            // pass through to the stub.
            if (info != null) {
                data.writeInt(1);
                info.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Written after the CoAppInfo fields because the stub reads the object before the
            // index.
            data.writeInt(index);
            this.remote.transact(VirusScanServiceCallbackStub.TRANSACTION_onAppFound, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onProgress(int scannedCount, int totalCount) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback");
            data.writeInt(scannedCount);
            data.writeInt(totalCount);
            this.remote.transact(VirusScanServiceCallbackStub.TRANSACTION_onProgress, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean shouldCancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback");
            this.remote.transact(VirusScanServiceCallbackStub.TRANSACTION_shouldCancel, data, reply, 0);
            reply.readException();
            // After its no-exception marker the stub writes 1 for true and 0 for false; any
            // nonzero int is read as true.
            return (reply.readInt() != 0) ? true : false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onScanFinished() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback");
            this.remote.transact(VirusScanServiceCallbackStub.TRANSACTION_onScanFinished, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
