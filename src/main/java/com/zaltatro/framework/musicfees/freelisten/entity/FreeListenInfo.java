/*
 * Carries free-listen state (mode, remaining count, start time) for a music wrapper. It can cross
 * process boundaries as a Parcelable or be stored in a JSON object. The Creator and writeToParcel
 * must keep the same field order. The static wrapper helpers add a presence flag so that a missing
 * info survives the round trip. The JSON helpers nest the three values under one key and swallow
 * any error.
 */
package com.zaltatro.framework.musicfees.freelisten.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import org.json.JSONObject;

public class FreeListenInfo implements Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: remainCount, then mode, then
     * startTime. Changing only one side shifts every value that follows.
     */
    public static final Creator<FreeListenInfo> CREATOR = new Creator<FreeListenInfo>() {
        @Override
        public FreeListenInfo createFromParcel(Parcel parcel) {
            FreeListenInfo info = new FreeListenInfo();
            FreeListenInfo.setRemainCount(info, parcel.readInt());
            FreeListenInfo.setMode(info, parcel.readInt());
            FreeListenInfo.setStartTime(info, parcel.readLong());
            return info;
        }

        @Override
        public FreeListenInfo[] newArray(int i) {
            return new FreeListenInfo[i];
        }
    };
    public int mode;
    public int remainCount;
    public long startTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.remainCount);
        parcel.writeInt(this.mode);
        parcel.writeLong(this.startTime);
    }

    /**
     * Writes a 1 flag and then the info, or a 0 flag when the wrapper has none. Nothing at all is
     * written when the parcel or wrapper is null, and readFromParcel mirrors this by reading no
     * flag in that same case.
     */
    public static void writeWrapperToParcel(Parcel parcel, int i, KGMusicWrapper wrapper) {
        if (parcel == null || wrapper == null) {
            return;
        }
        if (wrapper.getFreeListenInfo() != null) {
            parcel.writeInt(1);
            parcel.writeParcelable(wrapper.getFreeListenInfo(), i);
            return;
        }
        parcel.writeInt(0);
    }

    public static void readFromParcel(Parcel parcel, KGMusicWrapper wrapper) {
        if (parcel != null && wrapper != null && parcel.readInt() == 1) {
            wrapper.setFreeListenInfo((FreeListenInfo) parcel.readParcelable(FreeListenInfo.class.getClassLoader()));
        }
    }

    public static void writeToJson(JSONObject json, KGMusicWrapper wrapper) {
        if (wrapper != null) {
            try {
                // Writes only when both the info and the target JSON exist, giving
                // {"freeListenInfo":{"freeListenMode":..,"freeListenRemainCount":..,"freeListenStartTime":..}}.
                if (!(wrapper.getFreeListenInfo() == null || json == null)) {
                    JSONObject infoJson = new JSONObject();
                    infoJson.put("freeListenMode", wrapper.getFreeListenInfo().getMode());
                    infoJson.put("freeListenRemainCount", wrapper.getFreeListenInfo().getRemainCount());
                    infoJson.put("freeListenStartTime", wrapper.getFreeListenInfo().getStartTime());
                    json.put("freeListenInfo", infoJson);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void readFromJson(JSONObject json, KGMusicWrapper wrapper) {
        if (json != null && wrapper != null) {
            try {
                JSONObject infoJson = json.optJSONObject("freeListenInfo");
                if (infoJson != null) {
                    FreeListenInfo freeListenInfo = new FreeListenInfo();
                    // Absent keys fall back to 0 through optInt and optLong, so a partial object
                    // still produces an info rather than none.
                    freeListenInfo.mode = infoJson.optInt("freeListenMode");
                    freeListenInfo.remainCount = infoJson.optInt("freeListenRemainCount");
                    freeListenInfo.startTime = infoJson.optLong("freeListenStartTime");
                    wrapper.setFreeListenInfo(freeListenInfo);
                }
            } catch (Exception e) {
            }
        }
    }

    public int getRemainCount() {
        return this.remainCount;
    }

    /**
     * Static setter used by the Creator; it returns the value it stored.
     */
    public static int setRemainCount(FreeListenInfo info, int remainCount) {
        info.remainCount = remainCount;
        return remainCount;
    }

    public int getMode() {
        return this.mode;
    }

    public static int setMode(FreeListenInfo info, int mode) {
        info.mode = mode;
        return mode;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public static long setStartTime(FreeListenInfo info, long startTime) {
        info.startTime = startTime;
        return startTime;
    }
}
