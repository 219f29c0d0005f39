/*
 * Receives results for one ResultCallback, both from direct send calls and from binder
 * transactions. attachInterface in the constructor is what lets ResultBinder.asInterface find this
 * object locally. onTransact accepts only FIRST_CALL_TRANSACTION, checks the token, then reads the
 * int and the Bundle in the order the proxy wrote them.
 */
package app.parcel;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder that ResultCallback parcels; every result sent to it is handed to the callback's
 * onResult.
 */
public final class ResultBinderImpl extends Binder implements ResultBinder {
    public final ResultCallback callback;

    public ResultBinderImpl(ResultCallback callback) {
        this.callback = callback;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        callback.onResult(resultCode, resultData);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        send(data.readInt(), data.readBundle(getClass().getClassLoader()));
        return true;
    }
}
