package com.zaltatro.common.musicfees;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one trace string through a Parcel. A null traceText is written as null and read back as
 * null.
 */
public class ListenTraceModel implements Parcelable {
    public String traceText;

    public ListenTraceModel() {
    }

    /**
     * Flattens this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them. Any new
        // field has to be added at the same position in both places.
        dest.writeString(this.traceText);

    }

    public ListenTraceModel(Parcel in) {
        this.traceText = in.readString();
    }

    public static final Creator<ListenTraceModel> CREATOR = new Creator<ListenTraceModel>() {
        @Override
        public ListenTraceModel createFromParcel(Parcel source) {
            return new ListenTraceModel(source);
        }

        @Override
        public ListenTraceModel[] newArray(int size) {
            return new ListenTraceModel[size];
        }
    };

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        // Only a string is written and no file descriptor, so no content flag is set.
        return 0;
    }
}
