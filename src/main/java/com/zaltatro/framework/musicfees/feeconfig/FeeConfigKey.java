/*
 * Wraps a string key so it can be compared, hashed, printed and passed through an Android Parcel.
 * A null key is stored as an empty string. Because of that, equals, hashCode and toString use the
 * key without null checks, and a key built from null equals one built from an empty string.
 */
package com.zaltatro.framework.musicfees.feeconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收费配置项的key的定义
 */

public class FeeConfigKey implements Parcelable{

	public static final Parcelable.Creator<FeeConfigKey> CREATOR = new Parcelable.Creator<FeeConfigKey>() {
		public FeeConfigKey createFromParcel(Parcel parcel) {
			// Reads back the single string written by writeToParcel; if that string is null, the
			// constructor turns it into an empty key.
			return new FeeConfigKey(parcel.readString());
		}

		public FeeConfigKey[] newArray(int size) {
			return new FeeConfigKey[size];
		}
		
	};
	
	public final String key;

	public FeeConfigKey(String key) {
		
		if(key == null){
			this.key = "";
		}else{
			this.key = key;
		}
		
	}

	public boolean equals(Object obj) {
		
		// For null or a non-FeeConfigKey argument, this falls back to Object's identity check,
		// which gives false in both cases.
		if(obj == null || !(obj instanceof FeeConfigKey)){
			return super.equals(obj);
		}else{
			FeeConfigKey other = (FeeConfigKey) obj;
			return key.equals(other.key);
		}
		
	}

	public int hashCode() {
		
		return key.hashCode();
	}

	public int describeContents() {

		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		
		parcel.writeString(key);
	}
	
	public String toString(){
		
		return key;
	}

	
}
