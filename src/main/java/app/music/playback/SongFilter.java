/*
 * Removes duplicate songs from a list and then drops songs already present at the requested
 * quality, either as a local file or as a pending download task whose encryption type matches what
 * the buy flags call for. The work runs in stages: buy flags from the fee holders, dedupe,
 * conversion to local records, quality filter on those records, removal against download tasks,
 * then removal against local files. Another thread may set the volatile cancelled flag. It is
 * polled between stages and inside the loops, and once seen the filter logs the time since
 * construction and returns null.
 */
package app.music.playback;

import android.os.SystemClock;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.entity.DownloadTask;

import app.util.LogUtils;
import app.download.fee.ChargeUtil;
import model.convert.SongConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SongFilter {
    public static final String TAG = "f";
    /**
     * Setting this makes filterSongs return null at its next check; volatile lets a write from
     * another thread be seen by the filtering thread.
     */
    public volatile boolean cancelled = false;
    /**
     * Set once at construction, so logged times cover the object's whole life rather than a single
     * filter call.
     */
    public long startTime = 0;

    public SongFilter() {
        startTime = SystemClock.elapsedRealtime();
    }

    public Collection<KGSong> filterSongs(Collection<KGSong> collection,
                                          int kbps, List<FeeHolder<KGSong>> goodsList, boolean hasBuyExtra) {
        // Defaults isTaskList to false, which turns off the extra removals for a type 0 record
        // when the flag resolves to 1.
        return this.filterSongs(collection, kbps, goodsList, hasBuyExtra, false);
    }

    /**
     * 对歌曲列表进行去重和筛选：本地已有音质不低于待过滤码档的文件、或已在下载任务中，
     * 且加密类型相符的歌曲会被过滤
     *
     * @param collection 待过滤歌曲列表
     * @param kbps       待过滤码档
     * @return 经过筛选后的歌曲列表，如果没有歌曲就返回null。
     */
    public Collection<KGSong> filterSongs(Collection<KGSong> collection,
                                          int kbps, List<FeeHolder<KGSong>> goodsList, boolean hasBuyExtra, boolean isTaskList) {
        if (collection == null || collection.size() == 0)
            return null;
        // Buy flags keyed by hash decide, through resolveEncryptType, which encryption type each
        // song should have.
        HashMap<String, Boolean> buyFlag = ChargeUtil.buildFlagMap(goodsList);
        if (cancelled) {
            LogUtils.info(TAG, "getExcuteTime:" + getElapsedTime());
            return null;
        }
        Collection<KGSong> filteredCollection = null;
        Map<String, KGSong> values = new LinkedHashMap<String, KGSong>();
        // 对下载歌曲列表进行去重
        for (KGSong item : collection) {
            // Dedupe key is the hash plus the mix id when the mix id is positive, else the hash
            // plus the album id when nonzero, else the hash alone; hash "ab" with mix id 7 gives
            // "ab7". A later duplicate replaces the stored song but keeps the first one's position
            // in the LinkedHashMap.
            if (item.getMixId() > 0) {
                values.put(item.getHashValue() + item.getMixId(), item);
            } else if (item.getAlbumId() != 0) {
                values.put(item.getHashValue() + item.getAlbumId(), item);
            } else {
                values.put(item.getHashValue(), item);
            }
        }

        if (cancelled) {
            LogUtils.info(TAG, "getExcuteTime:" + getElapsedTime());
            return null;
        }

        Collection<KGSong> songs = values.values();
        KGSong[] arr = songs.toArray(new KGSong[songs.size() - 1]);
        ArrayList<KGSong> filteredSongs = new ArrayList<KGSong>(Arrays.asList(arr));
        // 取出所有本地已下载的歌曲
        ArrayList<LocalMusic> localSongs = SongConverter.convert(filteredSongs, isTaskList);
        ArrayList<LocalMusic> filteredLocalList = new ArrayList<LocalMusic>();

        if (cancelled) {
            LogUtils.info(TAG, "getExcuteTime:" + getElapsedTime());
            return null;
        }

        // 保留音质不低于待过滤码档且文件存在的本地歌曲
        for (int i = 0; i < localSongs.size(); i++) {
            if (cancelled) {
                LogUtils.info(TAG, "getExcuteTime:" + getElapsedTime());
                return null;
            }
            if (localSongs.get(i).getFile() != null
                    && localSongs.get(i).getFile().getQualitytype() >= kbps
                    && localSongs.get(i).existsAndNonTmpSongFile()) {
                // Entries kept here are used only in the last stage, where songs are matched
                // against them by mix id.
                filteredLocalList.add(localSongs.get(i));
            }
        }

        // Pending download tasks are looked up by hash; a null map skips this stage.
        LinkedHashMap<String, DownloadTask> downListCache = ChargeUtil.collectDownloadTasks(collection, kbps);
        if (downListCache != null) {
            for (int i = 0; i < filteredSongs.size(); i++) {
                if (cancelled) {
                    LogUtils.info(TAG, "getExcuteTime:"
                            + getElapsedTime());
                    return null;
                }
                if (filteredSongs.get(i).getHashValue() != null
                        && downListCache.containsKey(filteredSongs.get(i)
                        .getHashValue())) {
                    // A song is dropped when the encryption type its buy flag resolves to equals
                    // the task's; for task lists it is also dropped when the task is type 0 and
                    // the flag resolves to 1. remove(i--) steps back so that the element shifted
                    // into slot i is checked next.
                    if (ChargeUtil.resolveEncryptType(buyFlag, filteredSongs.get(i).getHashValue()) ==
                            downListCache.get(filteredSongs.get(i).getHashValue()).getFileEncryptType()) {
                        filteredSongs.remove(i--);
                    } else if (isTaskList && downListCache.get(filteredSongs
                            .get(i).getHashValue()).getFileEncryptType() == 0 && ChargeUtil.resolveEncryptType(buyFlag, filteredSongs.get(i).getHashValue())
                            == 1) {
                        filteredSongs.remove(i--);
                    }
                }
            }
        }

        for (int i = 0; i < filteredSongs.size(); i++) {
            for (int j = 0; j < filteredLocalList.size(); j++) {
                if (cancelled) {
                    LogUtils.info(TAG, "getExcuteTime:"
                            + getElapsedTime());
                    return null;
                }
                // Local matches use the mix id rather than the hash, with the same two encryption
                // rules as for download tasks; break leaves the inner loop because song i is gone
                // and i now points at the previous element.
                if (filteredSongs.get(i).getHashValue() != null && filteredSongs.get(i).getMixId() == filteredLocalList.get(j).getMixId()) {
                    if (ChargeUtil.resolveEncryptType(buyFlag, filteredSongs.get(i).getHashValue()) == filteredLocalList.get(j).getFileEncryptType()) {
                        filteredSongs.remove(i--);
                        break;
                    } else if (isTaskList && filteredLocalList.get(j).getFileEncryptType() == 0 && ChargeUtil.resolveEncryptType(buyFlag, filteredSongs.get(i).getHashValue())
                            == 1) {
                        filteredSongs.remove(i--);
                        break;
                    }
                }
            }
        }
        filteredSongs.trimToSize();
        if (filteredSongs.size() > 0) {
            filteredCollection = filteredSongs;
        }
        return filteredCollection;
    }

    /**
     * Milliseconds since this filter was constructed, on the monotonic clock that keeps counting
     * during deep sleep.
     */
    public final long getElapsedTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
