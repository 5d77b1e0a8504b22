/*
 * Receiving side of IVirusScanService. A service subclasses it to implement the five calls, and
 * onTransact decodes each transaction written by VirusScanServiceProxy, invokes the method, and
 * writes the no-exception marker followed by any long result. asInterface gives clients either the
 * local object or a VirusScanServiceProxy. Callback binders carried by registerCallback,
 * unregisterCallback and startScan are wrapped through VirusScanServiceCallbackStub.asInterface,
 * so the implementation can call the client back.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VirusScanServiceStub extends Binder implements IVirusScanService {
    private static final String DESCRIPTOR = "com.alvinix.pimsecure_lib.virus.model.IVirusScanService";
    static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_startScan = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_reportApp = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_cancelScan = (IBinder.FIRST_CALL_TRANSACTION + 4);

    /**
     * Registers this object under DESCRIPTOR, so asInterface in the same process returns it
     * directly.
     */
    public VirusScanServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null; a local match is cast and returned, and any other binder is
     * wrapped in a proxy.
     */
    public static IVirusScanService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface == null || !(iface instanceof IVirusScanService)) {
            return new VirusScanServiceProxy(binder);
        }
        return (IVirusScanService)iface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Shared by the cases that return a long; cancelScan returns nothing.
        long retValue;
        switch(code) {
        // Answers Binder's descriptor query with the same name the proxies write as their
        // interface token.
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
        case TRANSACTION_registerCallback:
            data.enforceInterface(DESCRIPTOR);
            // An in-process callback arrives as the caller's own object, a remote one as a
            // VirusScanServiceCallbackProxy, and a null binder as null.
            retValue = this.registerCallback(VirusScanServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeLong(retValue);
            return true;
        case TRANSACTION_unregisterCallback:
            data.enforceInterface(DESCRIPTOR);
            retValue = this.unregisterCallback(VirusScanServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeLong(retValue);
            return true;
        case TRANSACTION_startScan:
            data.enforceInterface(DESCRIPTOR);
            // readArrayList uses this subclass's class loader to create any Parcelable elements in
            // the list.
            retValue = this.startScan(VirusScanServiceCallbackStub.asInterface(data.readStrongBinder()), data.readArrayList(this.getClass().getClassLoader()));
            reply.writeNoException();
            reply.writeLong(retValue);
            return true;
        case TRANSACTION_reportApp:
            data.enforceInterface(DESCRIPTOR);
            // The marker int says whether CoAppInfo fields follow; a 0 passes null to reportApp.
            CoAppInfo info = (data.readInt() != 0) ? CoAppInfo.CREATOR.createFromParcel(data) : null;
            retValue = this.reportApp(info);
            reply.writeNoException();
            reply.writeLong(retValue);
            return true;
        case TRANSACTION_cancelScan:
            data.enforceInterface(DESCRIPTOR);
            // No result is written after the marker, which matches the proxy reading nothing more.
            this.cancelScan(data.readLong());
            reply.writeNoException();
            return true;
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }
}
