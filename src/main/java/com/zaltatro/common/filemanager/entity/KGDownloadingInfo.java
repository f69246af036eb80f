/*
 * Extends the base download record with live progress: current state, current and average speed,
 * job id and sequence, speed-health flags, a queue type and a huge-file flag. Parcelling writes
 * the superclass fields first and then appends these, and the Parcel constructor reads them back
 * in that same order, so a new field must sit in the same position on both sides.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;

public class KGDownloadingInfo extends KGFileDownloadInfo {

    /**
     * The no-arg constructor sets this to FILE_DOWNLOAD_STATE_NONE, and writeToParcel calls
     * ordinal() on it, so it must be non-null whenever the object is parcelled.
     */
    public FileDownloadState stateNow;

    public long speedNow;

    public long speedAvg;

    public long jobID;

    public long jobSeq;

    public boolean isUnhealthSpeed;

    public boolean usedUnHealthSpeed;

    public String queueType;

    public boolean isHugeFile;
    

    public KGDownloadingInfo() {
    	stateNow=FileDownloadState.FILE_DOWNLOAD_STATE_NONE;
    }

    /**
     * @return the jobID
     */
    public long getJobID() {
        return jobID;
    }

    /**
     * @return the jobSeq
     */
    public long getJobSeq() {
        return jobSeq;
    }

    /**
     * @return the queueType
     */
    public String getQueueType() {
        return queueType;
    }

    /**
     * @return the speedAvg
     */
    public long getSpeedAvg() {
        return speedAvg;
    }

    /**
     * @return the speedNow
     */
    public long getSpeedNow() {
        return speedNow;
    }

    /**
     * @return the stateNow
     */
    public FileDownloadState getStateNow() {
        return stateNow;
    }

    /**
     * @return the isHugeFile
     */
    public boolean isHugeFile() {
        return isHugeFile;
    }

    /**
     * @return the isUnhealthSpeed
     */
    public boolean isUnhealthSpeed() {
        return isUnhealthSpeed;
    }

    /**
     * @return the usedUnHealthSpeed
     */
    public boolean isUsedUnHealthSpeed() {
        return usedUnHealthSpeed;
    }

    /**
     * @param isHugeFile the isHugeFile to set
     */
    public void setIsHugeFile(boolean isHugeFile) {
        this.isHugeFile = isHugeFile;
    }

    /**
     * @param jobID the jobID to set
     */
    public void setJobID(long jobID) {
        this.jobID = jobID;
    }

    /**
     * @param jobSeq the jobSeq to set
     */
    public void setJobSeq(long jobSeq) {
        this.jobSeq = jobSeq;
    }

    /**
     * @param queueType the queueType to set
     */
    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    /**
     * @param speedAvg the speedAvg to set
     */
    public void setSpeedAvg(long speedAvg) {
        this.speedAvg = speedAvg;
    }

    /**
     * @param speedNow the speedNow to set
     */
    public void setSpeedNow(long speedNow) {
        this.speedNow = speedNow;
    }

    /**
     * @param stateNow the stateNow to set
     */
    public void setStateNow(FileDownloadState stateNow) {
        this.stateNow = stateNow;
    }

    /**
     * @param isUnhealthSpeed the isUnhealthSpeed to set
     */
    public void setUnhealthSpeed(boolean isUnhealthSpeed) {
        this.isUnhealthSpeed = isUnhealthSpeed;
    }

    /**
     * @param usedUnHealthSpeed the usedUnHealthSpeed to set
     */
    public void setUsedUnHealthSpeed(boolean usedUnHealthSpeed) {
        this.usedUnHealthSpeed = usedUnHealthSpeed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The state is sent as its enum ordinal, so the reader gets the same state back only if
        // FileDownloadState declares its constants in the same order on both ends.
        dest.writeInt(this.stateNow.ordinal());
        dest.writeLong(this.speedNow);
        dest.writeLong(this.speedAvg);
        dest.writeLong(this.jobID);
        dest.writeLong(this.jobSeq);
        // Booleans are written as 1 or 0 with writeInt, and the constructor treats only 1 as true.
        dest.writeInt(this.isUnhealthSpeed ? 1 : 0);
        dest.writeInt(this.usedUnHealthSpeed ? 1 : 0);
        dest.writeString(this.queueType);
        dest.writeInt(this.isHugeFile ? 1 : 0);
    }

    public KGDownloadingInfo(Parcel in) {
        // Superclass fields come first in the parcel, so super(in) must run before any field here
        // is read.
        super(in);
        // Indexes values() with the parcelled ordinal, so a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        this.stateNow = FileDownloadState.values()[in.readInt()];

        this.speedNow = in.readLong();
        this.speedAvg = in.readLong();
        this.jobID = in.readLong();
        this.jobSeq = in.readLong();

        this.isUnhealthSpeed = (in.readInt() == 1) ? true : false;
        this.usedUnHealthSpeed = (in.readInt() == 1) ? true : false;

        this.queueType = in.readString();
        this.isHugeFile = (in.readInt() == 1) ? true : false;

    }

    /**
     * Declares its own CREATOR so unparcelling yields a KGDownloadingInfo with the extra fields,
     * not just the ten base values that KGFileDownloadInfo.CREATOR reads.
     */
    public static final Parcelable.Creator<KGDownloadingInfo> CREATOR = new Creator<KGDownloadingInfo>() {

        @Override
        public KGDownloadingInfo[] newArray(int size) {
            return new KGDownloadingInfo[size];
        }

        @Override
        public KGDownloadingInfo createFromParcel(Parcel in) {
            return new KGDownloadingInfo(in);
        }
    };
}
