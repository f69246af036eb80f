package app.download.fee;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;

import java.util.HashMap;
import java.util.List;

import app.album.classification.MusicDao;
import app.music.playback.FeeHolder;
import app.util.LogUtils;

/**
 * Hands the songs of a FeeDownloadTask on to the download: the fee marks of each song (paid, album
 * charged, free in every quality, favoured), the songs as musics (kept in the music table, where the
 * download tasks find them), and whether each added task starts. A cancelled task interrupts it.
 */
public class DownloadDispatcher {

    public final FeeDownloadTask task;

    public DownloadDispatcher(FeeDownloadTask task) {
        this.task = task;
    }

    /**
     * Billing answers unpaid, so no song is paid or album charged and none is favoured; a song
     * whose goods are free (every relate goods included, see Goods.getCharge) is free in every
     * quality.
     */
    public void loadPayedMaps(HashMap<String, Boolean> payedMap, HashMap<String, Boolean> albumChargedMap,
                              HashMap<String, Boolean> allQualityFreeMap, HashMap<KGSong, Boolean> favoredMap) {
        List<FeeHolder<KGSong>> items = task.getItemsOrLoad();
        if (items == null) {
            return;
        }
        for (FeeHolder<KGSong> item : items) {
            if (item == null || item.getValue() == null) {
                continue;
            }
            Goods goods = item.getGoods();
            if (goods != null && ChargeUtil.isPermitted(goods) && item.getValue().getHashValue() != null) {
                allQualityFreeMap.put(item.getValue().getHashValue(), true);
            }
        }
    }

    public boolean isInterrupted() {
        return task.downloadCancelled;
    }

    public void prepareSongs(KGSong[] songs) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("DownloadDispatcher", "prepare " + (songs == null ? 0 : songs.length));
        }
    }

    public KGMusic[] toMusics(KGSong[] songs) {
        KGMusic[] musics = new KGMusic[songs.length];
        for (int i = 0; i < songs.length; i++) {
            musics[i] = songs[i].toMusic();
            MusicDao.insertMusic(musics[i]);
        }
        return musics;
    }

    public void onTasksAdded(long[] fileIds, KGFile[] files, DownloadTask[] tasks) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("DownloadDispatcher", "added " + (fileIds == null ? 0 : fileIds.length));
        }
    }

    public void onTaskAdded(long fileId, DownloadTask downloadTask) {
    }

    /** Each added task starts unless the fee task was cancelled. */
    public boolean shouldStartDownload(DownloadTask downloadTask, AudioQuality quality) {
        return !isInterrupted();
    }
}
