package com.zaltatro.common.network.elrezo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What one ack update changed: the ISP and area before it, how many hosts and services were
 * updated, and how many cached ones the server left as they were.
 */
public class AckUpdateStatEntity implements Parcelable {
    public int oldIsp = -1;
    public int oldArea = -1;
    public int updatedHosts;
    public int updatedServices;
    public int keptHosts;
    public int keptServices;

    public AckUpdateStatEntity() {
    }

    /** Counts a host the update replaced (newEntity null: left as cached). */
    public void record(AckHostConfigEntity oldEntity, AckHostConfigEntity newEntity) {
        if (newEntity != null) {
            updatedHosts++;
        }
    }

    /** Counts a service the update replaced (newEntity null: left as cached). */
    public void record(AckServiceConfigEntity oldEntity, AckServiceConfigEntity newEntity) {
        if (newEntity != null) {
            updatedServices++;
        }
    }

    public void recordHost(List<AckHostConfigEntity> kept) {
        keptHosts += kept == null ? 0 : kept.size();
    }

    public void recordService(List<AckServiceConfigEntity> kept) {
        keptServices += kept == null ? 0 : kept.size();
    }

    protected AckUpdateStatEntity(Parcel in) {
        oldIsp = in.readInt();
        oldArea = in.readInt();
        updatedHosts = in.readInt();
        updatedServices = in.readInt();
        keptHosts = in.readInt();
        keptServices = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(oldIsp);
        dest.writeInt(oldArea);
        dest.writeInt(updatedHosts);
        dest.writeInt(updatedServices);
        dest.writeInt(keptHosts);
        dest.writeInt(keptServices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AckUpdateStatEntity> CREATOR = new Creator<AckUpdateStatEntity>() {
        @Override
        public AckUpdateStatEntity createFromParcel(Parcel source) {
            return new AckUpdateStatEntity(source);
        }

        @Override
        public AckUpdateStatEntity[] newArray(int size) {
            return new AckUpdateStatEntity[size];
        }
    };
}
