package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Where a song was started from: a source flag (1024 a page of the app, 2048 the download list,
 * 4096 a share or an outside entry) and the path of pages that led there ("首页\\电台").
 * It travels with the song to the player and the downloader.
 */
public class Initiator implements Parcelable {

    public long source;

    public String pagePath;

    public Initiator() {
    }

    public Initiator(long source, String pagePath) {
        this.source = source;
        this.pagePath = pagePath;
    }

    public static Initiator espCreate(long source) {
        return new Initiator(source, null);
    }

    /**
     * Reads an initiator stored as JSON ({"source": 1024, "pagePath": "..."}); null or a JSON
     * without a source gives the default.
     */
    public static Initiator fromJson(JSONObject json, Initiator defaultInitiator) {
        if (json == null || !json.has("source")) {
            return defaultInitiator;
        }
        Initiator initiator = new Initiator(json.optLong("source", defaultInitiator != null ? defaultInitiator.source : 0L), null);
        String path = json.optString("pagePath", null);
        initiator.pagePath = TextUtils.isEmpty(path) && defaultInitiator != null ? defaultInitiator.pagePath : path;
        return initiator;
    }

    public Initiator carryPagePath(String pagePath) {
        this.pagePath = pagePath;
        return this;
    }

    public String getPagePath() {
        return pagePath;
    }

    /** The page path as it is now, for a wrapper made from this initiator. */
    public String peekPagePath() {
        return pagePath;
    }

    /** True when it names no source or no page path, so nothing can be traced back to a page. */
    public boolean isInvalidate() {
        return source <= 0 || TextUtils.isEmpty(pagePath);
    }

    public long getSource() {
        return source;
    }

    /** Takes over the other initiator's values; null leaves this one as it is. */
    public Initiator update(Initiator other) {
        if (other != null) {
            this.source = other.source;
            this.pagePath = other.pagePath;
        }
        return this;
    }

    public Initiator copy() {
        return new Initiator(source, pagePath);
    }

    @Override
    public String toString() {
        return "Initiator{source=" + source + ", pagePath=" + pagePath + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(source);
        dest.writeString(pagePath);
    }

    public static final Creator<Initiator> CREATOR = new Creator<Initiator>() {
        @Override
        public Initiator createFromParcel(Parcel in) {
            return new Initiator(in.readLong(), in.readString());
        }

        @Override
        public Initiator[] newArray(int size) {
            return new Initiator[size];
        }
    };
}
