/*
 * Holds one string, alg_path, and moves it through JSON with parseRecSongInfo and toJsonObject,
 * and through a Parcel with writeToParcel and the Parcel constructor.
 */
package com.zaltatro.android.mymusic.personalfm.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐（私人 FM、猜你喜欢）下发的歌曲附带信息：alg_path 是推荐算法的路径，统计上报时原样带回。
 */
public class RecSongInfo implements Parcelable {

    public String alg_path;

    public RecSongInfo() {
    }

    protected RecSongInfo(Parcel in) {
        // Reads in the same order writeToParcel writes, which is one string.
        alg_path = in.readString();
    }

    /**
     * 读服务端或 toJsonObject 写的内容；null 时返回 null。
     */
    public static RecSongInfo parseRecSongInfo(JSONObject object) {
        if (object == null) {
            return null;
        }
        RecSongInfo info = new RecSongInfo();
        // The null fallback leaves alg_path null when the key is missing.
        info.alg_path = object.optString("alg_path", null);
        return info;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // org.json removes a key that is put with a null value, so a null alg_path yields {}
            // and parseRecSongInfo reads it back as null.
            object.put("alg_path", alg_path);
        } catch (JSONException ignored) {
            // the key is a plain string
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alg_path);
    }

    public static final Creator<RecSongInfo> CREATOR = new Creator<RecSongInfo>() {
        @Override
        public RecSongInfo createFromParcel(Parcel in) {
            return new RecSongInfo(in);
        }

        @Override
        public RecSongInfo[] newArray(int size) {
            return new RecSongInfo[size];
        }
    };
}
