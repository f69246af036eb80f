/*
 * Wraps a configuration key string in a Parcelable value object whose equality, hash and string
 * form all come from that one string, so keys can be sent in a Parcel and used as map keys. A null
 * key is stored as the empty string, so value is never null after construction and equals and
 * hashCode can call it without a check.
 */
package com.zaltatro.common.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigKey implements Parcelable {

    public static final Creator<ConfigKey> CREATOR = new Creator<ConfigKey>() {

        @Override
        public ConfigKey createFromParcel(Parcel source) {
            // Rebuilds the key from the single string that writeToParcel wrote, so the write and
            // read order must stay matched.
            return new ConfigKey(source.readString());
        }

        @Override
        public ConfigKey[] newArray(int size) {
            return new ConfigKey[size];
        }
    };

    public final String value;

    public ConfigKey(String key) {
        // Normalising null to the empty string means new ConfigKey(null) and new ConfigKey("") are
        // equal and share a hash code.
        if (key == null) {
            value = "";
        } else {
            value = key;
        }

    }

    @Override
    public boolean equals(Object o) {
        // For null or for any object that is not a ConfigKey, this falls back to Object.equals,
        // which compares identity, so the result is false.
        if (o == null || !(o instanceof ConfigKey)) {
            return super.equals(o);
        }
        ConfigKey key = (ConfigKey) o;
        return value.equals(key.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
