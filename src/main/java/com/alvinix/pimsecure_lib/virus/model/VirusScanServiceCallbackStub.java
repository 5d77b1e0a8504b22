/*
 * Receiving side of IVirusScanServiceCallback. A subclass implements the five callbacks, and
 * onTransact unpacks each incoming transaction, calls the matching method and writes the reply
 * VirusScanServiceCallbackProxy expects. asInterface turns a binder received from elsewhere into
 * something callable: this object itself in-process, or a proxy otherwise. The TRANSACTION_ codes
 * are shared with the proxy, so both sides must keep the same values.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VirusScanServiceCallbackStub extends Binder implements IVirusScanServiceCallback {
    private static final String DESCRIPTOR = "com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback";
    static final int TRANSACTION_onScanStarted = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onAppFound = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_shouldCancel = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onScanFinished = (IBinder.FIRST_CALL_TRANSACTION + 4);

    /**
     * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface finds it and
     * callers in the same process skip marshalling.
     */
    public VirusScanServiceCallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IVirusScanServiceCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process has no local interface, so its calls must go through a
        // proxy that parcels them.
        if (iface == null || !(iface instanceof IVirusScanServiceCallback)) {
            return new VirusScanServiceCallbackProxy(binder);
        }
        return (IVirusScanServiceCallback)iface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
        case TRANSACTION_onScanStarted:
            // enforceInterface throws a SecurityException if the caller's token is not DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            this.onScanStarted();
            reply.writeNoException();
            return true;
        case TRANSACTION_onAppFound:
            data.enforceInterface(DESCRIPTOR);
            CoAppInfo arg0 = (data.readInt() != 0) ? CoAppInfo.CREATOR.createFromParcel(data) : null;
            // This readInt runs after the CoAppInfo is read, which keeps the proxy's write order.
            this.onAppFound(arg0, data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_onProgress:
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the first readInt gives scannedCount and
            // the second gives totalCount.
            this.onProgress(data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_shouldCancel:
            data.enforceInterface(DESCRIPTOR);
            boolean retValue = this.shouldCancel();
            reply.writeNoException();
            reply.writeInt(retValue ? 1 : 0);
            return true;
        case TRANSACTION_onScanFinished:
            data.enforceInterface(DESCRIPTOR);
            this.onScanFinished();
            reply.writeNoException();
            return true;
        default:
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
