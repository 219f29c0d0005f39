/*
 * Parcelable callback that is written as a binder rather than as data: writeToParcel writes only a
 * strong binder, which is created once and reused. onResult does nothing here and can be
 * overridden.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultCallback implements Parcelable {
    public static final Parcelable.Creator<ResultCallback> CREATOR = new ResultCallbackCreator(13);

    public ResultBinder binder;

    public void onResult(int resultCode, Bundle resultData) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Locking on this object means concurrent writes create the binder once, so every parcel
        // carries the same binder.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new ResultBinderImpl(this);
            }
            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }
}
