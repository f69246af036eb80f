/*
 * Wraps one IBinder so it can travel inside a Parcel. One constructor takes the binder from an
 * IInterface. The Parcel constructor reads it back with readStrongBinder, matching the single
 * writeStrongBinder in writeToParcel.
 */
package com.zaltatro.framework.service.ipc.peripheral;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderCarrier implements Parcelable {

    public static final Parcelable.Creator<BinderCarrier> CREATOR = new Parcelable.Creator<BinderCarrier>() {
        @Override
        public BinderCarrier createFromParcel(Parcel parcel) {
            return new BinderCarrier(parcel);
        }

        @Override
        public BinderCarrier[] newArray(int size) {
            return new BinderCarrier[size];
        }
    };
    public IBinder binder;

    /**
     * Reads exactly the one binder that writeToParcel wrote. Any added field needs a matching read
     * here, in the same order.
     */
    public BinderCarrier(Parcel parcel) {
        super();
        this.binder = parcel.readStrongBinder();
    }

    /**
     * Interface must be non-null, since asBinder is called on it directly.
     */
    public BinderCarrier(IInterface Interface) {
        super();
        this.binder = Interface.asBinder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IBinder getBinder() {
        return this.binder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(this.binder);
    }
}
