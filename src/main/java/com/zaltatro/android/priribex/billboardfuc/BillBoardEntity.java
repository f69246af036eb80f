/*
 * Holds one billboard item made of type, title, content, subtitle and extra text. The parcel
 * carries only title, content and type, in that order on both sides, so subtitle and extra come
 * back null after a round trip.
 */
package com.zaltatro.android.priribex.billboardfuc;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.LogUtils;

import org.json.JSONObject;

public class BillBoardEntity implements Parcelable {

	public int type;
	public String title;
	public String content;
	public String subtitle;
	public String extra;
	
	public void setType(int type) {
		this.type = type;
	}
	
	public String getContent() {
		return content;
	}
	
	public int getType() {
		return type;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getSubtitle() {
		return subtitle;
	}

	public static final Parcelable.Creator<BillBoardEntity> CREATOR = new Parcelable.Creator<BillBoardEntity>() {  
		  
		@Override  
		public BillBoardEntity createFromParcel(Parcel parcel) {  
			// The read order of title, content and type must match writeToParcel.
			BillBoardEntity r = new BillBoardEntity();  
			r.setTitle(parcel.readString());
			r.setContent(parcel.readString());
			r.setType(parcel.readInt());
			return r;  
		}  

		@Override  
		public BillBoardEntity[] newArray(int size) {  
			return new BillBoardEntity[size];  
		}  
	}; 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeInt(type);
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExtra(String musicname) {
		this.extra = musicname;
	}
	
	public String getExtra() {
		return extra;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public static String toJson(BillBoardEntity entity){
		JSONObject json = new JSONObject();
		// A null entity throws inside the try, and the exception is logged, so the result is "{}".
		try {
		    json.put("title", entity.getContent());
		    json.put("content", entity.getTitle());
		}catch(Exception e){
		    LogUtils.handleException(e);
		}
		
		return json.toString();
	}
}
