package app.norratia.limit;

import com.zaltatro.android.common.entity.KGSong;

/**
 * Whether a song may be downloaded at all: a song whose copyright the service lacks
 * (privilege 5) has no file to hand out.
 */
public class SongDownloadLimit {

    private static final int PRIVILEGE_NO_COPYRIGHT = 5;

    public static boolean isDownloadForbidden(KGSong song) {
        return song == null || song.getPrivilege() == PRIVILEGE_NO_COPYRIGHT;
    }
}
