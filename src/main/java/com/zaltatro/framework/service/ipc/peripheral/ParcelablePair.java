/*
 * Carries two values of any types through a Parcel using writeValue and readValue. Each value must
 * be of a type Parcel.writeValue supports. They are read back in the order written, first and then
 * second.
 */
package com.zaltatro.framework.service.ipc.peripheral;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelablePair<F, S> implements Parcelable {

    /**
     * The Creator is declared with the raw type, so a pair built from a parcel has unchecked
     * element types.
     */
    public static final Parcelable.Creator<ParcelablePair> CREATOR = new Parcelable.Creator<ParcelablePair>() {
        @Override
        public ParcelablePair createFromParcel(Parcel parcel) {
            return new ParcelablePair<>(parcel);
        }

        @Override
        public ParcelablePair[] newArray(int size) {
            return new ParcelablePair[size];
        }
    };
    public F first;
    public S second;

    public ParcelablePair(Parcel parcel) {
        super();
        // The casts are unchecked because of erasure, so a mismatched type surfaces as a
        // ClassCastException only where the field is later used. This class's own loader is used
        // to resolve the values.
        this.first = (F) parcel.readValue(ParcelablePair.class.getClassLoader());
        this.second = (S) parcel.readValue(ParcelablePair.class.getClassLoader());
    }

    public ParcelablePair(F first, S second) {
        super();
        this.first = first;
        this.second = second;
    }

    /**
     * Factory that lets the compiler infer A and B from the arguments.
     */
    public static <A, B> ParcelablePair<A, B> of(A first, B second) {
        return new ParcelablePair<>(first, second);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.first);
        parcel.writeValue(this.second);
    }
}
