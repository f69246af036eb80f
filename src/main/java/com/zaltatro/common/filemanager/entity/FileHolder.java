/*
 * Describes who holds a file: a file id, a holder type code, a display name and the Initiator of
 * the action, carried between components as an Android Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order (long, int, String, then
 * Initiator), or every later value is read from the wrong position.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.player.manager.Initiator;

public class FileHolder implements android.os.Parcelable {
    public long fileid;
    public int holdertype;
    public String holdername;
    public Initiator initiator;

    public long getFileid() {

        return fileid;
    }

    public String getHoldername() {
        return holdername;
    }

    public int getHoldertype() {

        return holdertype;
    }

    public Initiator getInitiator() {
        return initiator;
    }

    public void setFileid(long fileid) {
        this.fileid = fileid;
    }

    public void setHoldername(String holdername) {
        this.holdername = holdername;
    }

    public void setHoldertype(int holdertype) {
        this.holdertype = holdertype;
    }

    public void setInitiator(Initiator initiator) {
        this.initiator = initiator;
    }

    /**
     * Rebuilds a holder through the no-arg constructor and setters, and its reads must mirror
     * writeToParcel's order exactly.
     */
    public static final Creator<FileHolder> CREATOR = new Creator<FileHolder>() {

        @Override
        public FileHolder[] newArray(int size) {
            return new FileHolder[size];
        }

        @Override
        public FileHolder createFromParcel(Parcel source) {
            FileHolder fileHolder = new FileHolder();
            fileHolder.setFileid(source.readLong());
            fileHolder.setHoldertype(source.readInt());
            fileHolder.setHoldername(source.readString());
            // Initiator is read with its own class loader so the nested Parcelable's class can be
            // found, and a null written by writeParcelable comes back as null.
            fileHolder.setInitiator((Initiator) source.readParcelable(Initiator.class.getClassLoader()));
            return fileHolder;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fileid);
        dest.writeInt(holdertype);
        dest.writeString(holdername);
        dest.writeParcelable(initiator, flags);
    }

    /**
     * Leaves fileid at 0, unlike the two-argument constructor, which sets -1.
     */
    public FileHolder() {
        super();
    }

    /**
     * Sets fileid to -1, and FileHolderPool builds all of its holders through this constructor.
     */
    public FileHolder(int type, String holdername) {
        super();
        this.fileid = -1;
        this.holdertype = type;
        this.holdername = holdername;
    }

    public FileHolder(long fileid, int type, String holdername) {
        super();
        this.fileid = fileid;
        this.holdertype = type;
        this.holdername = holdername;
    }

}
