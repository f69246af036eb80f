/*
 * A Parcelable record of an id, display name, file path, artist name, trackerName and the
 * useAudioInfo int. writeToParcel and CREATOR read and write the fields in the same fixed order,
 * because a parcel is read back by position rather than by name.
 */
package com.zaltatro.framework.service.artistmatcher;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistMatcherExtra implements Parcelable{
	public long id;
	public String displayName;
	public String filePath;
	public String artistName;
	public String trackerName;
	public int useAudioInfo;

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match createFromParcel exactly. A new field has to go at the same
	 * position in both places, or every later field is read wrongly.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(this.id);
		parcel.writeString(this.displayName);
		parcel.writeString(this.filePath);
		parcel.writeString(this.artistName);
		parcel.writeString(this.trackerName);
		parcel.writeInt(this.useAudioInfo);
	}

	public static final Parcelable.Creator<ArtistMatcherExtra> CREATOR = new Parcelable.Creator<ArtistMatcherExtra>() {
		public ArtistMatcherExtra createFromParcel(Parcel parcel) {
			ArtistMatcherExtra extra = new ArtistMatcherExtra();
			extra.id = parcel.readLong();
			extra.displayName = parcel.readString();
			extra.filePath = parcel.readString();
			extra.artistName = parcel.readString();
			extra.trackerName = parcel.readString();
			extra.useAudioInfo = parcel.readInt();
			return extra;
		}

		public ArtistMatcherExtra[] newArray(int size) {
			return new ArtistMatcherExtra[size];
		}
	};

	/**
	 * Leaves artistName and trackerName null. writeString and readString carry null strings
	 * through the parcel unchanged.
	 */
	public ArtistMatcherExtra(long id, String displayName,
							  String filePath, int useAudioInfo) {
		this.id = id;
		this.displayName = displayName;
		this.filePath = filePath;
		this.useAudioInfo = useAudioInfo;
	}

	public ArtistMatcherExtra(long id, String displayName,
							  String filePath, String artistName, String trackerName,
							  int useAudioInfo) {
		this.id = id;
		this.displayName = displayName;
		this.filePath = filePath;
		this.artistName = artistName;
		this.trackerName = trackerName;
		this.useAudioInfo = useAudioInfo;
	}

	/**
	 * CREATOR uses this constructor and then fills every field from the parcel.
	 */
	public ArtistMatcherExtra() {
	}
}
