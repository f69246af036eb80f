/*
 * Rebuilds SongListTag objects from a Parcel for the Parcelable machinery, and makes arrays to
 * hold them.
 */
package dj.support.data.entity.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.dj.data.entity.SongListTag;

/**
 * Unparcels a {@link SongListTag} through its Parcel constructor.
 */
public class SongListTagCreator implements Parcelable.Creator<SongListTag> {

    @Override
    public SongListTag createFromParcel(Parcel parcel) {
        return new SongListTag(parcel);
    }

    @Override
    public SongListTag[] newArray(int size) {
        // Each slot starts as null.
        return new SongListTag[size];
    }
}
