/*
 * Tracks whether each of four local-database update steps succeeded, plus whether an update check
 * has happened, and lets the object cross Android component boundaries through a Parcel.
 * isAllUpdateSuccess combines only the four step flags; hasCheckUpdate plays no part in it.
 * writeToParcel stores the five flags as ints (1 or 0) in a fixed order, and the Parcel
 * constructor reads them back in the same order, so the two must be changed together.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

    public class LocalDbUpdateEntity implements Parcelable {
        public boolean isUpdateFpMatchSuccess;
        public boolean isUpdateBpmSuccess;
        public boolean isUpdateCorrectNameSuccess;
        public boolean isUpdateGenreSuccess;
        public boolean hasCheckUpdate;// 是否已检查更新

        public LocalDbUpdateEntity() {
        }

        /**
         * True only when all four step flags are true; for example FpMatch, Bpm and CorrectName
         * true with Genre false gives false, whatever hasCheckUpdate holds.
         */
        public boolean isAllUpdateSuccess() {
            return isUpdateFpMatchSuccess && isUpdateBpmSuccess
                    && isUpdateCorrectNameSuccess && isUpdateGenreSuccess;
        }

        public boolean isHasCheckUpdate() {
            return hasCheckUpdate;
        }

        public boolean isUpdateBpmSuccess() {
            return isUpdateBpmSuccess;
        }

        public boolean isUpdateCorrectNameSuccess() {
            return isUpdateCorrectNameSuccess;
        }

        public boolean isUpdateFpMatchSuccess() {
            return isUpdateFpMatchSuccess;
        }

        public boolean isUpdateGenreSuccess() {
            return isUpdateGenreSuccess;
        }

        public void setHasCheckUpdate(boolean hasCheckUpdate) {
            this.hasCheckUpdate = hasCheckUpdate;
        }

        public void setUpdateBpmSuccess(boolean isUpdateBpmSuccess) {
            this.isUpdateBpmSuccess = isUpdateBpmSuccess;
        }

        public void setUpdateCorrectNameSuccess(boolean isUpdateCorrectNameSuccess) {
            this.isUpdateCorrectNameSuccess = isUpdateCorrectNameSuccess;
        }

        public void setUpdateFpMatchSuccess(boolean isUpdateFpMatchSuccess) {
            this.isUpdateFpMatchSuccess = isUpdateFpMatchSuccess;
        }

        public void setUpdateGenreSuccess(boolean isUpdateGenreSuccess) {
            this.isUpdateGenreSuccess = isUpdateGenreSuccess;
        }

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only ints and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		// This write order must match the read order in the Parcel constructor, and a new field
		// has to be appended to both.
		out.writeInt(this.isUpdateFpMatchSuccess ? 1 : 0);
		out.writeInt(this.isUpdateBpmSuccess ? 1 : 0);
		out.writeInt(this.isUpdateCorrectNameSuccess ? 1 : 0);
		out.writeInt(this.isUpdateGenreSuccess ? 1 : 0);
		out.writeInt(this.hasCheckUpdate ? 1 : 0);	
	}

	/**
	 * Android uses this creator to rebuild instances; createFromParcel hands off to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<LocalDbUpdateEntity> CREATOR = new Parcelable.Creator<LocalDbUpdateEntity>() 
	{

		@Override
		public LocalDbUpdateEntity[] newArray(int size) 
		{
			return new LocalDbUpdateEntity[size];
		}

		@Override
		public LocalDbUpdateEntity createFromParcel(Parcel in) 
		{
			return new LocalDbUpdateEntity(in);
		}
	};
	public LocalDbUpdateEntity(Parcel parcel) 
	{
		// Only the value 1 reads as true; any other int reads as false.
		this.isUpdateFpMatchSuccess = parcel.readInt() == 1 ? true: false;
		this.isUpdateBpmSuccess = parcel.readInt() == 1 ? true: false;
		this.isUpdateCorrectNameSuccess = parcel.readInt() == 1 ? true: false;
		this.isUpdateGenreSuccess = parcel.readInt() == 1 ? true: false;
		this.hasCheckUpdate = parcel.readInt() == 1 ? true: false;
	}
}
