/*
 * Pairs a host key with the protocol that AckProtocolManager takes from the first ack service
 * naming that key; the protocol is "https" when that service gives none.
 */
package com.zaltatro.common.network.elrezo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The protocol ("https", "http") a host key is to be reached over, from the ack service config.
 */
public class HostKeyProtocolEntity implements Parcelable {
    public String hostKey;
    public String protocol;

    public HostKeyProtocolEntity(String hostKey, String protocol) {
        this.hostKey = hostKey;
        this.protocol = protocol;
    }

    protected HostKeyProtocolEntity(Parcel in) {
        // Reads in the order writeToParcel writes, hostKey then protocol; since both are strings,
        // changing the order on one side only would swap the two values without any error.
        hostKey = in.readString();
        protocol = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostKey);
        dest.writeString(protocol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HostKeyProtocolEntity> CREATOR = new Creator<HostKeyProtocolEntity>() {
        @Override
        public HostKeyProtocolEntity createFromParcel(Parcel source) {
            return new HostKeyProtocolEntity(source);
        }

        @Override
        public HostKeyProtocolEntity[] newArray(int size) {
            return new HostKeyProtocolEntity[size];
        }
    };
}
