/*
 * Records one request with retries: the network name, the URL, a timestamp and a list of
 * per-attempt RequestDetail entries. toString builds a text record, and the Parcelable methods
 * move the same data between processes.
 */
package com.zaltatro.common.network.retrystatics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class RetryStaticsEntity implements Parcelable {
	/**
	 * Version written at the start of each text record; it is not written to the Parcel.
	 */
	public static final int VER = 3;
	public static final String MARK_SEPERATE = "|";
	
	// 每条记录结束的标识符
	public static final String MARK_END = ";";
	public String mNetworkName;
	public String mUrl;

	public long mTimeStamp;

	public List<RetryStaticsLOG.RequestDetail> mRequestDetails = new LinkedList<RetryStaticsLOG.RequestDetail>();

	/**
	 * With name "net", URL "u" and timestamp 1000, the header is "3|net|u|1000;", and each
	 * detail's own toString is appended right after it with no separator added here.
	 */
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();

		sBuilder.append(VER).append(MARK_SEPERATE).append(mNetworkName)
				.append(MARK_SEPERATE).append(mUrl).append(MARK_SEPERATE)
				.append(mTimeStamp).append(MARK_END);
		for (int i = 0; i < mRequestDetails.size(); ++i) {
			sBuilder.append(mRequestDetails.get(i).toString());
		}
		return sBuilder.toString();
	}

	public static final Parcelable.Creator<RetryStaticsEntity> CREATOR = new Parcelable.Creator<RetryStaticsEntity>() {
		@Override
		public RetryStaticsEntity createFromParcel(Parcel in) {
			RetryStaticsEntity entity = new RetryStaticsEntity();
			entity.mNetworkName = in.readString();
			entity.mUrl = in.readString();
			entity.mTimeStamp = in.readLong();

			int size = in.readInt();
			for (int i = 0; i < size; ++i) {
				RetryStaticsLOG.RequestDetail detail = new RetryStaticsLOG.RequestDetail();
				detail.mRequestType = in.readInt();
				detail.mUrl = in.readString();
				detail.mHost = in.readString();
				detail.mExceptionCode = in.readString();
				detail.mHttpCode = in.readInt();
				detail.mRequestStartTime = in.readLong();
				detail.mRequestRespondTimeCost = in.readLong();
				detail.mRequestTimeCost = in.readLong();
				detail.mHttpMethod = in.readString();

				entity.mRequestDetails.add(detail);
			}
			return entity;
		}

		@Override
		public RetryStaticsEntity[] newArray(int size) {
			return new RetryStaticsEntity[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mNetworkName);
		dest.writeString(mUrl);
		dest.writeLong(mTimeStamp);
		dest.writeInt(mRequestDetails.size());
		for (RetryStaticsLOG.RequestDetail detail : mRequestDetails) {
			dest.writeInt(detail.mRequestType);
			dest.writeString(detail.mUrl);
			dest.writeString(detail.mHost);
			dest.writeString(detail.mExceptionCode);
			dest.writeInt(detail.mHttpCode);
			dest.writeLong(detail.mRequestStartTime);
			dest.writeLong(detail.mRequestRespondTimeCost);
			dest.writeLong(detail.mRequestTimeCost);
			dest.writeString(detail.mHttpMethod);
		}
	}
}
