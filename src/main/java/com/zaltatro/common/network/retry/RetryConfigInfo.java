/*
 * Holds one service's retry settings and moves them across a Parcel. The public constructor copies
 * the host list and sets the try count from it. The Parcel constructor reads the three fields back
 * in the order writeToParcel wrote them.
 */
package com.zaltatro.common.network.retry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * How a request to one service is retried: the hosts to try, in order, and how many tries in all.
 */
public class RetryConfigInfo implements Parcelable {
    public String service;
    public List<String> hosts = new ArrayList<String>();
    public int retryCount;

    public RetryConfigInfo(String service, List<String> hosts) {
        this.service = service;
        if (hosts != null) {
            this.hosts.addAll(hosts);
        }
        // One try per host: three hosts give retryCount 3, and a null list gives an empty copy and
        // 0.
        this.retryCount = this.hosts.size();
    }

    protected RetryConfigInfo(Parcel in) {
        service = in.readString();
        in.readStringList(hosts);
        retryCount = in.readInt();
    }

    /**
     * The write order here must match the reads in the Parcel constructor, or the fields come back
     * shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service);
        dest.writeStringList(hosts);
        dest.writeInt(retryCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RetryConfigInfo> CREATOR = new Creator<RetryConfigInfo>() {
        @Override
        public RetryConfigInfo createFromParcel(Parcel source) {
            return new RetryConfigInfo(source);
        }

        @Override
        public RetryConfigInfo[] newArray(int size) {
            return new RetryConfigInfo[size];
        }
    };
}
