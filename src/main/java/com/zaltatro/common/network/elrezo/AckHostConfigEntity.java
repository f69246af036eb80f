package com.zaltatro.common.network.elrezo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the ack config's "url_host_map": a host key (the domain the code asks for), the
 * version the server gave it, and the hosts that serve it, in the order they are to be tried.
 * Stored in the cache as {"host_key":..., "version":..., "hosts":[{"host":...,"port":...},...]}.
 */
public class AckHostConfigEntity {
    public String hostKey;
    public int version;
    public List<UrlHostEntity> hosts = new ArrayList<UrlHostEntity>();

    /**
     * Reads one cached entry; null when the text is empty, not JSON or has no host key.
     */
    public static AckHostConfigEntity parseFromCache(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            AckHostConfigEntity entity = new AckHostConfigEntity();
            entity.hostKey = obj.optString("host_key", null);
            if (TextUtils.isEmpty(entity.hostKey)) {
                return null;
            }
            entity.version = obj.optInt("version", -1);
            JSONArray array = obj.optJSONArray("hosts");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && !TextUtils.isEmpty(item.optString("host"))) {
                        entity.hosts.add(new UrlHostEntity(entity.hostKey, item.optString("host"), item.optInt("port", 0)));
                    }
                }
            }
            return entity;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("host_key", hostKey);
            obj.put("version", version);
            JSONArray array = new JSONArray();
            for (UrlHostEntity host : hosts) {
                JSONObject item = new JSONObject();
                item.put("host", host.host);
                item.put("port", host.port);
                array.put(item);
            }
            obj.put("hosts", array);
        } catch (JSONException e) {
            // keys are plain strings: not reached
        }
        return obj.toString();
    }

    /**
     * One host serving a host key; handed across processes inside AckHostListWrapper.
     */
    public static class UrlHostEntity implements Parcelable {
        public String hostKey;
        public String host;
        public int port;

        public UrlHostEntity(String hostKey, String host, int port) {
            this.hostKey = hostKey;
            this.host = host;
            this.port = port;
        }

        protected UrlHostEntity(Parcel in) {
            hostKey = in.readString();
            host = in.readString();
            port = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hostKey);
            dest.writeString(host);
            dest.writeInt(port);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UrlHostEntity> CREATOR = new Creator<UrlHostEntity>() {
            @Override
            public UrlHostEntity createFromParcel(Parcel source) {
                return new UrlHostEntity(source);
            }

            @Override
            public UrlHostEntity[] newArray(int size) {
                return new UrlHostEntity[size];
            }
        };
    }
}
