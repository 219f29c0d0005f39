/*
 * Defines the one-way binder call that carries a result code and a Bundle. asInterface returns the
 * in-process ResultBinderImpl when one is attached under DESCRIPTOR, so a local send is a plain
 * method call. Otherwise it wraps the binder in a proxy that writes the token, the code and the
 * bundle into a Parcel. That write order must match the read order in ResultBinderImpl.onTransact.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder that a parcelled ResultCallback carries: a result sent through it reaches the
 * onResult of the ResultCallback that was written, in this process or another.
 */
public interface ResultBinder extends IInterface {
    String DESCRIPTOR = "app.parcel.ResultBinder";

    void send(int resultCode, Bundle resultData) throws RemoteException;

    /**
     * The local ResultBinderImpl behind binder, or a proxy that sends to it across processes.
     */
    static ResultBinder asInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ResultBinder) {
            return (ResultBinder) local;
        }
        return new ResultBinder() {
            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    data.writeBundle(resultData);
                    // FLAG_ONEWAY means the caller doesn't wait, so no reply parcel is needed and
                    // send may return before onResult runs.
                    binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        };
    }
}
