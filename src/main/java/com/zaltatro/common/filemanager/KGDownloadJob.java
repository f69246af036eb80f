/*
 * Holds a download job's numeric id and file key, and implements Parcelable so it can be sent
 * across process boundaries.
 */
package com.zaltatro.common.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;

public class KGDownloadJob implements Parcelable {
    public String fileKey;
    public long jobID;

    /**
     * createFromParcel rebuilds a job through the Parcel constructor; each entry of newArray
     * starts as null.
     */
    public static final Creator<KGDownloadJob> CREATOR = new Creator<KGDownloadJob>() {
        public KGDownloadJob createFromParcel(Parcel parcel) {
            return new KGDownloadJob(parcel);
        }

        public KGDownloadJob[] newArray(int size) {
            return new KGDownloadJob[size];
        }
    };

    public KGDownloadJob(long jobID, String fileKey) {
        this.jobID = jobID;
        this.fileKey = fileKey;
    }

    public int describeContents() {
        return 0;
    }

    public KGDownloadingInfo info() {
        return null;
    }

    public String getFileKey() {
        return this.fileKey;
    }

    public long getJobID() {
        return this.jobID;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setJobID(long jobID) {
        this.jobID = jobID;
    }

    public boolean start() {
        return false;
    }

    public boolean stop() {
        return false;
    }

    public String toString() {
        return "KGDownloadJob{jobID=" + this.jobID + ", fileKey='" + this.fileKey + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order, long then string, must match the read order in the Parcel constructor.
        parcel.writeLong(this.jobID);
        parcel.writeString(this.fileKey);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; fileKey comes back null if null was
     * written.
     */
    public KGDownloadJob(Parcel parcel) {
        this.jobID = parcel.readLong();
        this.fileKey = parcel.readString();
    }
}
