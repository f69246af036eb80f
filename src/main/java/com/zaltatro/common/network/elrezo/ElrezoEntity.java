/*
 * One host of a domain with a reachability flag: ElrezoManager builds these from the ack config's
 * hosts, flips the flag on each request result, and lists flagged-off hosts after the rest.
 */
package com.zaltatro.common.network.elrezo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One host serving a domain, with whether it is still taken to be reachable.
 */
public class ElrezoEntity implements Parcelable {
    public String domain;
    public String host;
    /**
     * Zero or less means no port: HttpRetryManager adds ":port" only when this is positive.
     */
    public int port;
    public boolean available = true;

    public ElrezoEntity(String domain, String host, int port) {
        this.domain = domain;
        this.host = host;
        this.port = port;
    }

    protected ElrezoEntity(Parcel in) {
        domain = in.readString();
        host = in.readString();
        port = in.readInt();
        // Reads the fields in the order writeToParcel writes them; the flag travels as 1 or 0.
        available = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeInt(available ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElrezoEntity> CREATOR = new Creator<ElrezoEntity>() {
        @Override
        public ElrezoEntity createFromParcel(Parcel source) {
            return new ElrezoEntity(source);
        }

        @Override
        public ElrezoEntity[] newArray(int size) {
            return new ElrezoEntity[size];
        }
    };
}
