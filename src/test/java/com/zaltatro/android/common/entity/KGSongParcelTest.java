package com.zaltatro.android.common.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A song handed to the background process goes through a Parcel, as PlaybackService's binder reads it
 * (createTypedArray with KGSong.CREATOR), and comes back with the fields it was written with.
 */
@RunWith(RobolectricTestRunner.class)
public class KGSongParcelTest {

    @Test
    public void aSongSentThroughAParcelComesBackAsWritten() {
        KGSong song = new KGSong("test");
        song.setAccompanimentTime(180_000L);
        song.setAccompanimentId(7);
        song.setMixId(123_456_789L);

        Parcel parcel = Parcel.obtain();
        parcel.writeTypedArray(new KGSong[]{song}, 0);
        parcel.setDataPosition(0);
        KGSong back = parcel.createTypedArray(KGSong.CREATOR)[0];
        parcel.recycle();

        assertEquals(180_000L, back.getAccompanimentTime());
        assertEquals(7, back.getAccompanimentId());
        assertEquals(123_456_789L, back.getMixId());
    }
}
