/*
 * Carries a list of host entries across an Android Parcel. writeToParcel writes the list with
 * writeTypedList, and the Parcel constructor reads it back with the element type's CREATOR, so
 * both methods must keep the same single-field layout and order.
 */
package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class AckHostListWrapper implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild wrappers, and createFromParcel hands
     * the work to the Parcel constructor.
     */
    public static final Creator<AckHostListWrapper> CREATOR = new Creator<AckHostListWrapper>() {
        @Override
        public AckHostListWrapper createFromParcel(Parcel in) {
            return new AckHostListWrapper(in);
        }

        @Override
        public AckHostListWrapper[] newArray(int size) {
            return new AckHostListWrapper[size];
        }
    };
    public List<AckHostConfigEntity.UrlHostEntity> ackHostList;

    public AckHostListWrapper(List<AckHostConfigEntity.UrlHostEntity> ackHostList) {
        this.ackHostList = ackHostList;
    }

    public List<AckHostConfigEntity.UrlHostEntity> getAckHostList() {
        return ackHostList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.ackHostList);
    }

    public AckHostListWrapper(Parcel in) {
        // Reading into a new ArrayList and assigning it means a restored wrapper always holds a
        // non-null list.
        ArrayList<AckHostConfigEntity.UrlHostEntity> _tempArrayList = new ArrayList<>();
        in.readTypedList(_tempArrayList, AckHostConfigEntity.UrlHostEntity.CREATOR);
        this.ackHostList = _tempArrayList;
    }

}
