/*
 * Keeps avatar download records in a map keyed by string, each record being a Parcelable AvatarApm
 * with an id, start and finish times, a result flag, a code and several boolean flags. The shared
 * instance comes from the nested holder class and is built when that holder is first loaded.
 * takeApm reads and removes a record under the instance lock, so a second call with the same key
 * returns null until the record is stored again. toString joins every stored record into one text
 * block.
 */
package com.zaltatro.framework.avatar.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class AvatarDownloadApm {
    /**
     * A plain HashMap; only takeApm holds the instance lock, so other code reaching this public
     * field directly is not locked by this class.
     */
    public Map<String, AvatarApm> apms = new HashMap<>();

    public static AvatarDownloadApm getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class AvatarApm implements Parcelable {
        public static final Creator<AvatarApm> CREATOR = new Creator<AvatarApm>() {
            public AvatarApm createFromParcel(Parcel parcel) {
                return new AvatarApm(parcel);
            }

            public AvatarApm[] newArray(int size) {
                return new AvatarApm[size];
            }
        };
        public String apmId;
        public int code;
        public boolean downloadForbidden;
        public long finishTime;
        public boolean isLocal;
        public boolean isReserved;
        public boolean result;
        public long startTime;

        public int describeContents() {
            return 0;
        }

        public AvatarApm() {
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AvatarApm{mId='");
            sb.append(this.apmId);
            sb.append('\'');
            sb.append(", mStartTime=");
            sb.append(this.startTime);
            sb.append(", mFinishTime=");
            sb.append(this.finishTime);
            sb.append(", mResult=");
            sb.append(this.result);
            sb.append(", mCode=");
            sb.append(this.code);
            sb.append(", mIsLocal=");
            sb.append(this.isLocal);
            sb.append(", mDownloadForbidden=");
            sb.append(this.downloadForbidden);
            sb.append('}');
            return sb.toString();
        }

        /**
         * The write order here must match the read order in the Parcel constructor exactly, and
         * each boolean takes one byte, 1 for true and 0 for false.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.apmId);
            parcel.writeLong(this.startTime);
            parcel.writeLong(this.finishTime);
            parcel.writeByte(this.result ? (byte) 1 : 0);
            parcel.writeInt(this.code);
            parcel.writeByte(this.isLocal ? (byte) 1 : 0);
            parcel.writeByte(this.downloadForbidden ? (byte) 1 : 0);
            parcel.writeByte(this.isReserved ? (byte) 1 : 0);
        }

        /**
         * Fields are read back in the same order they were written, and any nonzero byte counts as
         * true; isReserved travels through the parcel but toString does not print it.
         */
        public AvatarApm(Parcel parcel) {
            this.apmId = parcel.readString();
            this.startTime = parcel.readLong();
            this.finishTime = parcel.readLong();
            this.result = parcel.readByte() != 0;
            this.code = parcel.readInt();
            this.isLocal = parcel.readByte() != 0;
            this.downloadForbidden = parcel.readByte() != 0;
            this.isReserved = parcel.readByte() != 0;
        }
    }

    @Override
    public String toString() {
        String result = "";
        // Records come out in HashMap order rather than insertion order, each followed by CRLF; an
        // empty map returns "".
        for (AvatarApm avatarApm : this.apms.values()) {
            StringBuilder sb = new StringBuilder();
            sb.append(result);
            sb.append(avatarApm.toString());
            sb.append("\r\n");
            result = sb.toString();
        }
        return result;
    }

    public AvatarDownloadApm() {
    }

    /**
     * A missing key returns null, and the remove is then a no-op.
     */
    public synchronized AvatarApm takeApm(String apmKey) {
        AvatarApm avatarApm;
        avatarApm = this.apms.get(apmKey);
        this.apms.remove(apmKey);
        return avatarApm;
    }

    /**
     * The JVM builds instance once, when InstanceHolder is initialised on the first getInstance
     * call; the public constructor can still make other, separate instances.
     */
    public static class InstanceHolder {
        public static final AvatarDownloadApm instance = new AvatarDownloadApm();

        public static AvatarDownloadApm getInstance() {
            return instance;
        }
    }
}
