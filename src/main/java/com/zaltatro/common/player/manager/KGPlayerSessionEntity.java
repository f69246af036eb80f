/*
 * Snapshot of a playback session that can be sent through a Parcel: token, state codes, position,
 * duration, update time, network-player flags, speed and the current track wrapper. writeToParcel
 * writes the fields in a fixed order, with booleans as 1 or 0 ints and the wrapper last as a
 * nested Parcelable. Both readFromParcel and the CREATOR read them back in that same order. The
 * CREATOR guards only the wrapper read, so a failure there still yields an entity with every
 * scalar field filled and the wrapper left null.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

public class KGPlayerSessionEntity implements Parcelable {
	public int Token = -1; 				/// 播放 Token
	public int State = 0; 					/// 播放状态
	public int State2 = -1; 				/// 播放错误状态
	/**
	 * Position and Duration start at -1, so an entity that was never filled in reads as -1 rather
	 * than 0 for both.
	 */
	public long Position = -1; 			/// 播放时间
	public long Duration = -1; 			/// 音乐时长
	public long UpdateTime = 0; 			/// 更新时间
	public boolean isUsingDLNAPlayer = false;	///是否使用局域网播放
	public boolean isUsingCrossPlatformPlayer = false;	///是否使用跨平台播放
	public float playspeed = 1;					///倍速播放
	public KGMusicWrapper wrapper;

	/**
	 * Same read sequence as the CREATOR, used to refill an existing instance; any change to
	 * writeToParcel's order must be made here and in the CREATOR.
	 */
	public void readFromParcel(Parcel in) {
		setToken(in.readInt());
		setState(in.readInt());
		setState2(in.readInt());
		setPosition(in.readLong());
		setDuration(in.readLong());
		setUpdateTime(in.readLong());
		// Only an int of exactly 1 becomes true; any other value reads as false.
		setUsingDLNAPlayer(in.readInt() == 1);
		setUsingCrossPlatformPlayer(in.readInt() == 1);
		setPlayspeed(in.readFloat());
		// The wrapper class's own class loader is passed so the Parcel can resolve KGMusicWrapper
		// when unmarshalling it.
		setWrapper(in.readParcelable(KGMusicWrapper.class.getClassLoader()));
	}

	public int getToken() {
		return Token;
	}

	public void setToken(int token) {
		Token = token;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getState2() {
		return State2;
	}

	public void setState2(int state2) {
		State2 = state2;
	}

	public long getPosition() {
		return Position;
	}

	public void setPosition(long position) {
		Position = position;
	}

	public long getDuration() {
		return Duration;
	}

	public void setDuration(long duration) {
		Duration = duration;
	}

	public long getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(long updateTime) {
		UpdateTime = updateTime;
	}

	public KGMusicWrapper getWrapper() {
		return wrapper;
	}

	public void setWrapper(KGMusicWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public boolean isUsingDLNAPlayer() {
		return isUsingDLNAPlayer;
	}

	public void setUsingDLNAPlayer(boolean usingDLNAPlayer) {
		isUsingDLNAPlayer = usingDLNAPlayer;
	}

	public boolean isUsingCrossPlatformPlayer() {
		return isUsingCrossPlatformPlayer;
	}

	public void setUsingCrossPlatformPlayer(boolean usingCrossPlatformPlayer) {
		isUsingCrossPlatformPlayer = usingCrossPlatformPlayer;
	}

	public float getPlayspeed() {
		return playspeed;
	}

	public void setPlayspeed(float playspeed) {
		this.playspeed = playspeed;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Token);
		dest.writeInt(State);
		dest.writeInt(State2);
		dest.writeLong(Position);
		dest.writeLong(Duration);
		dest.writeLong(UpdateTime);
		dest.writeInt(isUsingDLNAPlayer ? 1 : 0);
		dest.writeInt(isUsingCrossPlatformPlayer ? 1 : 0);
		dest.writeFloat(playspeed);
		// Written last, so readers must take it after playspeed; a null wrapper is written as well
		// and reads back as null.
		dest.writeParcelable(wrapper, 0);

	}

	public static final  Parcelable.Creator<KGPlayerSessionEntity> CREATOR = new  Parcelable.Creator<KGPlayerSessionEntity>() {

		@Override
		public KGPlayerSessionEntity createFromParcel(Parcel in) {
			KGPlayerSessionEntity info = new KGPlayerSessionEntity();
			info.setToken(in.readInt());
			info.setState(in.readInt());
			info.setState2(in.readInt());
			info.setPosition(in.readLong());
			info.setDuration(in.readLong());
			info.setUpdateTime(in.readLong());
			info.setUsingDLNAPlayer(in.readInt() == 1);
			info.setUsingCrossPlatformPlayer(in.readInt() == 1);
			info.setPlayspeed(in.readFloat());
			// An exception thrown here is printed and swallowed, leaving wrapper at its null
			// default while the fields already read stay set.
			try {
				info.setWrapper((KGMusicWrapper) in.readParcelable(KGMusicWrapper.class.getClassLoader()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		@Override
		public KGPlayerSessionEntity[] newArray(int size) {
			return new KGPlayerSessionEntity[size];
		}

	};

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("KGPlayerSessionEntity [ ");
		builder.append("Token=")
				.append(Token).append(", ");
		builder.append("State=")
				.append(State).append(", ");
		builder.append("State2=")
				.append(State2).append(", ");
		builder.append("Position=")
				.append(Position).append(", ");
		builder.append("Duration=")
				.append(Duration).append(", ");
		builder.append("UpdateTime=")
				.append(UpdateTime).append(", ");
		builder.append("playspeed=")
				.append(String.valueOf(playspeed)).append(", ");
		builder.append("isUsingDLNAPlayer=")
				.append(isUsingDLNAPlayer).append(", ");
		// Only the wrapper's display name is shown, with the text null when there is no wrapper.
		builder.append("wrapper=")
				.append(null != wrapper ? wrapper.getDisplayName() : "null");
		builder.append(" ]");
		return builder.toString();

	}

}
