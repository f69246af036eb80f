/*
 * Author record that Gson fills from JSON by the serialized names and that moves between Android
 * components as a Parcelable. writeToParcel writes id, publish flag, name and avatar in that
 * order, and the Parcel constructor must read them back in exactly that order.
 */
package com.zaltatro.android.netmusic.bills.singer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AuthorDetail implements Parcelable {

	@SerializedName("author_id")
	public int author_id;

	@SerializedName("is_publish")
	public int is_publish;

	@SerializedName("author_name")
	public String author_name;

	@SerializedName("avatar")
	public String avatar;

	public AuthorDetail() {

	}

    /**
     * Any exception from Gson is swallowed and null is returned, so callers must check for null.
     */
    public static AuthorDetail fromJson(String json) {
        try {
            return new Gson().fromJson(json, AuthorDetail.class);
        } catch (Exception e) {
        }
        return null;
    }

	/**
	 * Only the value 1 counts as published; 0 or any other value gives false.
	 */
	public boolean isPublish() {
		return is_publish == 1;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.author_id);
		parcel.writeInt(this.is_publish);
		parcel.writeString(author_name);
		parcel.writeString(avatar);
	}

	public static final Creator<AuthorDetail> CREATOR = new Creator<AuthorDetail>() {
		public AuthorDetail createFromParcel(Parcel parcel) {
			return new AuthorDetail(parcel);
		}

		public AuthorDetail[] newArray(int size) {
			return new AuthorDetail[size];
		}
	};

	public AuthorDetail(Parcel in) {
		this.author_id = in.readInt();
		this.is_publish = in.readInt();
		this.author_name = in.readString();
		this.avatar = in.readString();
	}
}
