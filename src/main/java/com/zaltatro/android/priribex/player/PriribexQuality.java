/*
 * Carries an id, a normal hash, a target hash and a quality integer between processes as a Parcel,
 * and also through Java serialization. The static setters take the target instance as their first
 * argument and return the value they stored. CREATOR uses them to rebuild an instance from a
 * Parcel. writeToParcel fixes the wire order as int, string, string, int.
 */
package com.zaltatro.android.priribex.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PriribexQuality implements Parcelable, Serializable {

    public int priribexId;
    public String normalHash;
    public String targetHash;
    public int quality;

    /**
     * A new instance holds null strings and zero ints until the static setters or CREATOR fill it.
     */
    public PriribexQuality() {}

    /**
     * Reads priribexId, normalHash, targetHash, quality. This must match writeToParcel exactly, even
     * though the static setters are declared in a different order.
     */
    public static final Parcelable.Creator<PriribexQuality> CREATOR = new Parcelable.Creator<PriribexQuality>() {
        public PriribexQuality createFromParcel(Parcel source) {
            PriribexQuality priribexInfo = new PriribexQuality();
            PriribexQuality.setPriribexId(priribexInfo, source.readInt());
            PriribexQuality.setNormalHash(priribexInfo, source.readString());
            PriribexQuality.setTargetHash(priribexInfo, source.readString());
            PriribexQuality.setQuality(priribexInfo, source.readInt());
            return priribexInfo;
        }

        public PriribexQuality[] newArray(int size) {
            return new PriribexQuality[size];
        }
    };

    // The static setters below assign the field and return the assigned value.
    public static int setPriribexId(PriribexQuality priribexQuality, int priribexId) {
        priribexQuality.priribexId = priribexId;
        return priribexId;
    }

    public static String setTargetHash(PriribexQuality priribexQuality, String targetHash) {
        priribexQuality.targetHash = targetHash;
        return targetHash;
    }

    public static String setNormalHash(PriribexQuality priribexQuality, String normalHash) {
        priribexQuality.normalHash = normalHash;
        return normalHash;
    }

    public static int setQuality(PriribexQuality priribexQuality, int quality) {
        priribexQuality.quality = quality;
        return quality;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format; any field added or moved here must be added or
        // moved at the same position in CREATOR.
        dest.writeInt(priribexId);
        dest.writeString(normalHash);
        dest.writeString(targetHash);
        dest.writeInt(quality);
    }
}
