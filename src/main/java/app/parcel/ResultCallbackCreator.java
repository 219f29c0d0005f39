/*
 * Rebuilds a ResultCallback from a Parcel by reading the strong binder written for it and wrapping
 * it with ResultBinder.asInterface. Within the same process, that wrapper is the original
 * ResultBinderImpl itself.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of ResultCallback (kind 13): the callback read back carries the binder of
 * the one written, so results sent through it reach that one's onResult.
 */
public final class ResultCallbackCreator implements Parcelable.Creator<ResultCallback> {
    public final int kind;

    public ResultCallbackCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ResultCallback createFromParcel(Parcel parcel) {
        ResultCallback callback = new ResultCallback();
        callback.binder = ResultBinder.asInterface(parcel.readStrongBinder());
        return callback;
    }

    @Override
    public ResultCallback[] newArray(int size) {
        return new ResultCallback[size];
    }
}
