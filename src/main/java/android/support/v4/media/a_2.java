package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ResultBinder;
import app.parcel.ResultCallback;

/**
 * The Parcelable.Creator of ResultCallback (kind 13): the callback read back carries the binder of
 * the one written, so results sent through it reach that one's onResult.
 */
public final class a_2 implements Parcelable.Creator<ResultCallback> {
    public final int a;

    public a_2(int kind) {
        this.a = kind;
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
