/*
 * Holds an id, a name, a URL and a status integer, and moves them across a Parcel or through Java
 * serialization. writeToParcel writes the fields as int, string, string, int. CREATOR reads them
 * back in exactly that order through the setters, so the two must always change together.
 */
package com.zaltatro.android.priribex.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PriribexInfo implements Parcelable, Serializable {

    public int priribexId;
    public String priribexName;
    public String priribexUrl;
    public int priribexStatus;

    public PriribexInfo() {}

    /**
     * Fields are read by position, so a read order that differs from writeToParcel would shift
     * every later value into the wrong field.
     */
    public static final Parcelable.Creator<PriribexInfo> CREATOR = new Parcelable.Creator<PriribexInfo>() {
        public PriribexInfo createFromParcel(Parcel source) {
            PriribexInfo priribexInfo = new PriribexInfo();
            priribexInfo.setPriribexId(source.readInt());
            priribexInfo.setPriribexName(source.readString());
            priribexInfo.setPriribexUrl(source.readString());
            priribexInfo.setPriribexStatus(source.readInt());
            return priribexInfo;
        }

        public PriribexInfo[] newArray(int size) {
            return new PriribexInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getPriribexId());
        dest.writeString(getPriribexName());
        dest.writeString(getPriribexUrl());
        dest.writeInt(getPriribexStatus());
    }

    public int getPriribexId() {
        return priribexId;
    }

    public String getPriribexName() {
        return priribexName;
    }

    public int getPriribexStatus() {
        return priribexStatus;
    }

    public String getPriribexUrl() {
        return priribexUrl;
    }

    public void setPriribexId(int priribexId) {
        this.priribexId = priribexId;
    }

    public void setPriribexName(String taskName) {
        this.priribexName = taskName;
    }

    public void setPriribexStatus(int taskStatus) {
        this.priribexStatus = taskStatus;
    }

    public void setPriribexUrl(String priribexUrl) {
        this.priribexUrl = priribexUrl;
    }
}
