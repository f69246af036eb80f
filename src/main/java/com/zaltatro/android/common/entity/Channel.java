/*
 * Mutable model of one channel entry plus its list of KGSong audios. It travels between components
 * either as a Parcelable, whose field order is fixed by writeToParcel and createFromParcel, or
 * through Java serialization with a fixed serialVersionUID. Getters return fields as stored,
 * except the image and banner getters, which return the text "null" for empty values. The parcel
 * carries only a subset of the fields. hasHistroy is static, so all instances share it and neither
 * serialized form includes it.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Channel implements Parcelable, Serializable, Cloneable {

	/**
	 * Changing this value makes data serialized under the old value fail to deserialize.
	 */
	public static final long serialVersionUID = -3721010597756517254L;

	public String getAddTime() {
		return addTime;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getAudience() {
		return audience;
	}

	/**
	 * Returns the live list, not a copy; getNetAudios returns the same list, so changes made
	 * through either are seen by the other.
	 */
	public ArrayList<KGSong> getAudios() {
		return audios;
	}

	public String getBannerUrl() {
		// Null and empty both become the four-letter string "null", so callers never get null
		// here; getImgUrl follows the same rule.
		if (TextUtils.isEmpty(bannerUrl)) {
			return "null";
		}
		return bannerUrl;
	}

	public String getBanner_size() {
		return banner_size;
	}

	public String getBitrate() {
		return bitrate;
	}

	public int getChannelType() {
		return channelType;
	}

	public int getClassID() {
		return classID;
	}

	public String getClassName() {
		return className;
	}

	public int getCurrentChannelAudio() {
		return currentChannelAudio;
	}

	public int getDescription() {
		return description;
	}

	public String getDescriptionNew() {
		return descriptionNew;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDuration() {
		return duration;
	}

	public String getExtname() {
		return extname;
	}

	public int getFmId() {
		return fmId;
	}

	public String getFmName() {
		return fmName;
	}

	public int getFmType() {
		return fmType;
	}

	public int getFmorder() {
		return fmorder;
	}

	public String getHash_320() {
		return hash_320;
	}

	public String getHashvalue() {
		return hashvalue;
	}

	public int getHeat() {
		return heat;
	}

	public long getHistory() {
		return history;
	}

	public String getImgUrl() {
		if (TextUtils.isEmpty(imgUrl)) {
			return "null";
		}
		return imgUrl;
	}

	public String getImgUrl480() {
		return imgUrl480;
	}

	public String getImgUrl480_size() {
		return imgUrl480_size;
	}

	public String getIsNew() {
		return isNew;
	}

	public boolean getIsPlay() {
		return isPlay;
	}

	public int getLineClassId() {
		return lineClassId;
	}

	public int getLoadPage() {
		return loadPage;
	}

	public String getM4aHash() {
		return m4aHash;
	}

	public int getM4aSize() {
		return m4aSize;
	}

	public String getM4aurl() {
		return m4aurl;
	}

	public ArrayList<KGSong> getNetAudios() {
		return audios;
	}

	public String getOffset() {
		return offset;
	}

	public int getOnline() {
		return online;
	}

	public String getParentId() {
		return parentId;
	}

	public String getPlayStatu() {
		return playStatu;
	}

	public int getPosition() {
		return position;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getSize() {
		return Size;
	}

	public int getSize_320() {
		return size_320;
	}

	public String getSource() {
		return source;
	}

	public String getTrackName() {
		return trackName;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public String getValue3() {
		return value3;
	}

	/**
	 * Reads the static flag, so the result reflects the last setHasHistroy call made on any
	 * instance.
	 */
	public boolean isHasHistroy() {
		return hasHistroy;
	}

	public boolean isLastPage() {
		return isLastPage;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setAudience(String audience) {
		this.audience = audience;
	}

	public void setAudios(ArrayList<KGSong> audios) {
		this.audios = audios;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public void setBanner_size(String banner_size) {
		this.banner_size = banner_size;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public void setClassID(int classID) {
		this.classID = classID;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCurrentChannelAudio(int currentChannelAudio) {
		this.currentChannelAudio = currentChannelAudio;
	}

	public void setDescription(int description) {
		this.description = description;
	}

	public void setDescriptionNew(String descriptionNew) {
		this.descriptionNew = descriptionNew;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setExtname(String extname) {
		this.extname = extname;
	}

	public void setFmId(int fmId) {
		this.fmId = fmId;
	}

	public void setFmName(String fmName) {
		this.fmName = fmName;
	}

	public void setFmType(int fmType) {
		this.fmType = fmType;
	}

	public void setFmorder(int fmorder) {
		this.fmorder = fmorder;
	}

	public void setHasHistroy(boolean hasHistroy) {
		// Writes the class-wide field, e.g. calling it with true on one channel makes isHasHistroy
		// return true on every other channel.
		Channel.hasHistroy = hasHistroy;
	}

	public void setHash_320(String hash_320) {
		this.hash_320 = hash_320;
	}

	public void setHashvalue(String hashvalue) {
		this.hashvalue = hashvalue;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public void setHistory(long history) {
		this.history = history;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgUrl480(String imgUrl480) {
		this.imgUrl480 = imgUrl480;
	}

	public void setImgUrl480_size(String imgUrl480_size) {
		this.imgUrl480_size = imgUrl480_size;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setLineClassId(int lineClassId) {
		this.lineClassId = lineClassId;
	}

	public void setLoadPage(int loadPage) {
		this.loadPage = loadPage;
	}

	public void setM4aHash(String m4aHash) {
		this.m4aHash = m4aHash;
	}

	public void setM4aSize(int m4aSize) {
		this.m4aSize = m4aSize;
	}

	public void setM4aurl(String m4aurl) {
		this.m4aurl = m4aurl;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Same effect as setIsPlay; both write the isPlay field.
	 */
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	public void setPlayStatu(String playStatu) {
		this.playStatu = playStatu;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	/**
	 * Writes the capitalised field Size, the one that getSize and the parcel use.
	 */
	public void setSize(int size) {
		Size = size;
	}

	public void setSize_320(int size_320) {
		this.size_320 = size_320;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	/**
	 * loadPage is the only one of these ints that the parcel leaves out, so it reads back as 0
	 * after unparcelling.
	 */
	public int position, fmId, classID, fmType, heat, loadPage, description,
			fmorder, online, recordCount;
	/**
	 * playStatu starts as "0". It, imgUrl480, audience and descriptionNew are absent from the
	 * parcel, so an unparcelled copy has "0" for playStatu and null for the other three.
	 */
	public String fmName, className, imgUrl, imgUrl480, bannerUrl, playStatu = "0",
			trackName, audience, value1, value2, value3, isNew, addTime,
			displayName, descriptionNew;

	/**
	 * Not parcelled; reads back as 0 after unparcelling.
	 */
	public int channelType;

	/**
	 * isPlay travels in the parcel as 1 or 0; isLastPage is not written and comes back false.
	 */
	public boolean isPlay, isLastPage;
	/**
	 * bitrate is parcelled but hash_320 is not, so hash_320 comes back null.
	 */
	public String hash_320, bitrate;
	public long history;
	/**
	 * Static, so neither Parcel nor Java serialization carries it; it holds one value for the
	 * whole process.
	 */
	public static boolean hasHistroy;
	public String offset;
	public String duration;
	/**
	 * Size and currentChannelAudio are parcelled; size_320 is not and reads back as 0.
	 */
	public int Size, size_320, currentChannelAudio = 0;
	public String imgUrl480_size, banner_size;
	public String extname;
	public String artistName;
	public String hashvalue;
	public String source;
	public String parentId;

	public String m4aurl;
	public String m4aHash;
	public int m4aSize;
	public int lineClassId;
	/**
	 * Starts empty and non-null, so the add methods and createFromParcel's readList can append to
	 * it at once; setAudios replaces the reference.
	 */
	public ArrayList<KGSong> audios = new ArrayList<>(0);

	public Channel() {
	}

	/**
	 * Null songs are skipped rather than stored.
	 */
	public void addNetAudio(KGSong audio) {
		if (null == audio) {
			return;
		}
		audios.add(audio);
	}

	/**
	 * Appends every element in order without checking elements, so null entries inside the list
	 * are kept; a null list leaves this one unchanged.
	 */
	public void addNetAudios(ArrayList<KGSong> audios) {
		if (null == audios) {
			return;
		}
		this.audios.addAll(audios);
	}

	@Override
	public Object clone() {
		Channel channel = null;
		try {
			channel = (Channel) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return channel;
	}
	
	public static final Creator<Channel> CREATOR = new Creator<Channel>() {

		@Override
		public Channel createFromParcel(Parcel source) {
			Channel channel = new Channel();
			channel.position = source.readInt();
			channel.fmId = source.readInt();
			channel.fmName = source.readString();
			channel.classID = source.readInt();
			channel.className = source.readString();
			channel.fmType = source.readInt();
			channel.heat = source.readInt();
			channel.imgUrl = source.readString();
			channel.bannerUrl = source.readString();
			channel.description = source.readInt();
			channel.isNew = source.readString();
			channel.addTime = source.readString();
			channel.offset = source.readString();
			// 1 means true; any other int gives false.
			channel.isPlay = source.readInt() == 1 ? true : false;
			channel.fmorder = source.readInt();
			channel.history = source.readLong();
			channel.value1 = source.readString();
			channel.value2 = source.readString();
			channel.value3 = source.readString();
			channel.online = source.readInt();
			channel.recordCount = source.readInt();
			channel.currentChannelAudio = source.readInt();
			channel.hashvalue = source.readString();
			channel.m4aurl = source.readString();
			channel.displayName = source.readString();
			channel.trackName = source.readString();
			channel.artistName = source.readString();
			channel.extname = source.readString();
			channel.duration = source.readString();
			channel.bitrate = source.readString();
			channel.m4aSize = source.readInt();
			channel.Size = source.readInt();
			channel.source = source.readString();
			// Appends into the list the new Channel already holds, using KGSong's class loader to
			// rebuild the elements.
			source.readList(channel.audios, KGSong.class.getClassLoader());
			channel.parentId = source.readString();
			return channel;
		}

		@Override
		public Channel[] newArray(int size) {
			return new Channel[size];
		}

	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.position);
		dest.writeInt(this.fmId);
		dest.writeString(this.fmName);
		dest.writeInt(this.classID);
		dest.writeString(this.className);
		dest.writeInt(this.fmType);
		dest.writeInt(this.heat);
		dest.writeString(this.imgUrl);
		dest.writeString(this.bannerUrl);
		dest.writeInt(this.description);
		dest.writeString(this.isNew);
		dest.writeString(this.addTime);
		dest.writeString(this.offset);
		dest.writeInt(this.isPlay ? 1 : 0);
		dest.writeInt(this.fmorder);
		dest.writeLong(this.history);
		dest.writeString(this.value1);
		dest.writeString(this.value2);
		dest.writeString(this.value3);
		dest.writeInt(this.online);
		dest.writeInt(this.recordCount);
		dest.writeInt(this.currentChannelAudio);
		dest.writeString(this.hashvalue);
		dest.writeString(this.m4aurl);
		dest.writeString(this.displayName);
		dest.writeString(this.trackName);
		dest.writeString(this.artistName);
		dest.writeString(this.extname);
		dest.writeString(this.duration);
		dest.writeString(this.bitrate);
		dest.writeInt(this.m4aSize);
		dest.writeInt(this.Size);
		dest.writeString(this.source);
		dest.writeList(this.audios);
		dest.writeString(parentId);
	}

}
