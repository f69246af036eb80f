/*
 * Holds an author id and name and moves them through an Android Parcel. writeToParcel writes the
 * int and then the string, and the Parcel constructor reads them back in the same order. Any new
 * field must be written and read at the same position in both methods.
 */
package com.zaltatro.framework.avatar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorBaseInfo implements Parcelable {
	public int authorId;
	public String authorName;
	
	/**
	 * Leaves authorId at 0 and authorName null until the setters run.
	 */
	public AuthorBaseInfo(){}

	public int getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(authorId);
		dest.writeString(authorName);
	}

	public static final Creator<AuthorBaseInfo> CREATOR = new Creator<AuthorBaseInfo>() {
		@Override
		public AuthorBaseInfo createFromParcel(Parcel source) {
			return new AuthorBaseInfo(source);
		}

		@Override
		public AuthorBaseInfo[] newArray(int size) {
			return new AuthorBaseInfo[size];
		}
	};

	public AuthorBaseInfo(Parcel in) {
		this.authorId = in.readInt();
		this.authorName = in.readString();
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
}
