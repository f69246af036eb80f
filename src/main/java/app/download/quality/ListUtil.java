package app.download.quality;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Checks and filters on song lists before they are played, queued or picked: a song without
 * copyright (privilege 5) that is not on the device, or an upload that failed review, cannot be
 * played and is left out.
 */
public class ListUtil {

    /** Privilege of a song whose copyright the service lacks. */
    public static final int PRIVILEGE_NO_COPYRIGHT = 5;

    /** Privilege of a song for VIP members. */
    public static final int PRIVILEGE_VIP = 10;

    /** Whether list requests ask for download trackers (get_tracker). */
    public static volatile boolean trackerEnabled = true;

    public static boolean isTrackerEnabled() {
        return trackerEnabled;
    }

    public static boolean isTrackerDisabled() {
        return !trackerEnabled;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** A song known only as a file on the device (no catalogue id, a path). */
    public static boolean isLocalSong(KGSong song) {
        return song != null && song.getMixId() <= 0 && !TextUtils.isEmpty(song.getFilePath());
    }

    public static boolean isVip(KGSong song) {
        return song != null && song.getPrivilege() == PRIVILEGE_VIP;
    }

    public static boolean isUnplayable(KGSong song) {
        if (song == null) {
            return true;
        }
        int approveState = song.getKgSongExtra().getUgcApproveState();
        if (approveState == -1 || approveState == -2) {
            return true;
        }
        return song.getPrivilege() == PRIVILEGE_NO_COPYRIGHT && !hasLocalFile(song.getFilePath());
    }

    public static boolean isUnplayable(KGMusicWrapper wrapper) {
        if (wrapper == null) {
            return true;
        }
        return wrapper.getCharge() == PRIVILEGE_NO_COPYRIGHT && !hasLocalFile(wrapper.getFilePath());
    }

    public static boolean isUnplayable(KGMusic music) {
        if (music == null) {
            return true;
        }
        String path = music instanceof LocalMusic ? ((LocalMusic) music).getFilePath() : null;
        return music.getCharge() == PRIVILEGE_NO_COPYRIGHT && !hasLocalFile(path);
    }

    /** Any element: a song, a music or a wrapper; anything else is kept. */
    public static boolean isUnplayableItem(Object item) {
        if (item == null) {
            return true;
        }
        if (item instanceof KGSong) {
            return isUnplayable((KGSong) item);
        }
        if (item instanceof KGMusicWrapper) {
            return isUnplayable((KGMusicWrapper) item);
        }
        if (item instanceof KGMusic) {
            return isUnplayable((KGMusic) item);
        }
        return false;
    }

    /** A new list of the playable items, in their order; null gives an empty list. */
    public static <T> List<T> filterPlayable(List<T> list) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            if (!isUnplayableItem(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T> List<T> filterSupported(List<T> list) {
        return filterPlayable(list);
    }

    public static <T> List<T> filterValid(List<T> list) {
        return filterPlayable(list);
    }

    public static <T> List<T> filterSongs(List<T> list) {
        return filterPlayable(list);
    }

    public static <T> List<T> filterByQuality(List<T> list) {
        return filterPlayable(list);
    }

    public static <T> List<T> filter(List<T> list) {
        return filterPlayable(list);
    }

    /** The playable songs of an answer; no answer gives an empty list. */
    public static List<KGSong> toSongList(List<KGSong> list) {
        return filterPlayable(list);
    }

    public static boolean shouldFilter(KGSong song) {
        return isUnplayable(song);
    }

    /**
     * The songs with the playable ones first and the rest after them, each part in its
     * original order; null gives an empty list.
     */
    public static List<KGSong> processSongList(List<KGSong> list) {
        List<KGSong> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        List<KGSong> rest = new ArrayList<>();
        for (KGSong song : list) {
            if (song == null) {
                continue;
            }
            if (isUnplayable(song)) {
                rest.add(song);
            } else {
                result.add(song);
            }
        }
        result.addAll(rest);
        return result;
    }

    private static boolean hasLocalFile(String path) {
        return !TextUtils.isEmpty(path) && new java.io.File(path).isFile();
    }
}
