/*
 * Shared zero-length arrays for music entity types, so callers can return an empty result without
 * allocating a new array. A zero-length array holds no elements, so one instance per type can be
 * shared by every caller.
 */
package music.util;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;

/**
 * 空的音乐数据，多指向同一对象
 */
public class EmptyMusicArrays {
    static {
        new ArrayList<>(0);
    }
    public static final KGSong[] EMPTY_SONG_ARRAY = new KGSong[0];
    public static final KGMusicWrapper[] EMPTY_MUSIC_WRAPPERS = new KGMusicWrapper[0];
    public static final LocalMusic[] EMPTY_LOCAL_MUSIC = new LocalMusic[0];
    public static final KGMusic[] EMPTY_MUSIC = new KGMusic[0];
    public static final KGMusicWrapper[] EMPTY_WRAPPER_ARRAY = new KGMusicWrapper[0];
}
