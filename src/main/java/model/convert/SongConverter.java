/*
 * Returns a new empty list on every call, whatever song list or flag is passed in.
 */
package model.convert;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LocalMusic;

import java.util.ArrayList;

public class SongConverter {
    public static ArrayList<LocalMusic> convert(ArrayList<KGSong> songs, boolean flag) {
        return new ArrayList<>();
    }
}
