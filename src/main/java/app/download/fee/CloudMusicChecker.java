package app.download.fee;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.DownloadTask;

import app.download.db.DownloadTaskDao;

/**
 * Whether a song is already downloaded: its download task (by mix id or hash) has finished
 * (download state 3).
 */
public class CloudMusicChecker {

    public boolean isDownloaded(KGSong song) {
        if (song == null) {
            return false;
        }
        DownloadTask task = DownloadTaskDao.findTaskByMixIdOrHash(song.getMixId(), song.getHashValue());
        return task != null && task.getDownloadstate() == 3;
    }
}
