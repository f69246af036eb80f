/*
 * Stores a singer's id and name. The Parcel constructor mirrors writeToParcel, and fromJsonObject
 * mirrors toJsonObject, so a singer survives both round trips.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌手信息：一首歌可有多位歌手，随歌曲以 Parcel 与 JSON（"id"、"name"）传递。
 */
public class SingerInfo implements Parcelable, INotObfuscateEntity {

    private int singerId;
    private String singerName;

    public SingerInfo() {
    }

    /**
     * Must read in the same order as writeToParcel: id first, then name.
     */
    protected SingerInfo(Parcel in) {
        singerId = in.readInt();
        singerName = in.readString();
    }

    public int getSingerId() {
        return singerId;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    /**
     * Boxed overload for callers holding an Integer. A null value becomes 0, which is also what a
     * missing "id" gives in fromJsonObject.
     */
    public void setSingerId(Integer singerId) {
        this.singerId = singerId == null ? 0 : singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    /**
     * Unlike MusicCloudInfo.fromJsonObject, this never returns null. A null object gives a singer
     * with id 0 and a null name, while a missing "name" key reads as an empty string.
     */
    public static SingerInfo fromJsonObject(JSONObject object) {
        SingerInfo info = new SingerInfo();
        if (object != null) {
            info.singerId = object.optInt("id");
            info.singerName = object.optString("name");
        }
        return info;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // Under Android's JSONObject.put, a null singerName removes the "name" key, so
            // fromJsonObject reads it back as an empty string, not null.
            object.put("id", singerId);
            object.put("name", singerName);
        } catch (JSONException ignored) {
            // keys are plain strings: put does not fail
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(singerId);
        dest.writeString(singerName);
    }

    public static final Creator<SingerInfo> CREATOR = new Creator<SingerInfo>() {
        @Override
        public SingerInfo createFromParcel(Parcel in) {
            return new SingerInfo(in);
        }

        @Override
        public SingerInfo[] newArray(int size) {
            return new SingerInfo[size];
        }
    };
}
