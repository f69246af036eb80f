/*
 * Uses the same id-and-name Parcel layout as AuthorBaseInfo, an int followed by a string, but has
 * only public fields and no accessors. writeToParcel and the Parcel constructor must keep that
 * order in step.
 */
package com.zaltatro.framework.avatar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorIDName implements Parcelable {
	public int authorId;
	public String authorName;
	
	public AuthorIDName(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(authorId);
		dest.writeString(authorName);
	}

	public static final Creator<AuthorIDName> CREATOR = new Creator<AuthorIDName>() {
		@Override
		public AuthorIDName createFromParcel(Parcel source) {
			return new AuthorIDName(source);
		}

		@Override
		public AuthorIDName[] newArray(int size) {
			return new AuthorIDName[size];
		}
	};

	/**
	 * Reads in write order. Swapping the two reads would misread the parcel.
	 */
	public AuthorIDName(Parcel in) {
		this.authorId = in.readInt();
		this.authorName = in.readString();
	}
}
