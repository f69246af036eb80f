/*
 * Turns play, download and quality-upgrade requests into fee tasks and queues them on the shared
 * TaskManager, passing the caller's PlaybackCallback as each task's host. Song lists can be parked
 * in PendingSongCache under a random UUID key through cacheWrappers or cacheSongs, then taken back
 * by that key in playSongsByKey or downloadSongs. Before playing, the wrapper paths look at the
 * song source. Sources 14 and 15 relabel the wrappers to 1001, and when CommonEnvManager reports
 * an invalid user type no play task is queued.
 */
package app.music.playback;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.ListenTraceModel;
import com.zaltatro.framework.musicfees.entity.FeeCheckTransferEntity;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import fee.task.FeeTask;
import fee.task.TaskManager;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import f.j.b.v.log.StringUtils2;
import app.download.fee.BuyQualityFeeTask;
import app.download.fee.FeeDownloadTask;
import app.download.fee.ListenPlayFeeTask;
import app.download.fee.PendingSongCache;
import app.download.fee.PlayFallbackTask;
import app.download.fee.PlayQualityTask;
import app.download.fee.PlayTask;
import app.download.quality.FeeStatus;

import java.util.ArrayList;
import java.util.UUID;

public class PlaybackHelper {

    public static void playWithQuality(KGMusicWrapper mCurPlaySong, String playQuallity, int quality, boolean isFbQuality, FeeCheckTransferEntity entity, boolean useBackup, PlaybackCallback playbackCallback) {
        // A null song is ignored entirely; otherwise the quality-change broadcast goes out before
        // the task is queued.
        if (null != mCurPlaySong) {
            BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.quality_change_for_avatar"));
            // Only super or highest quality with isFbQuality set takes the fallback task, and only
            // that task receives the transfer entity; every other combination queues a
            // PlayQualityTask.
            if ((quality == AudioQuality.QUALITY_SUPER.getType() || quality == AudioQuality.QUALITY_HIGHEST.getType()) && isFbQuality) {
                FeeTask<KGMusicWrapper> task = new PlayFallbackTask(mCurPlaySong, playQuallity, quality, useBackup);
                task.setTransferEntity(entity);
                task.setHost(playbackCallback);
                TaskManager.getInstance().addTask(task);
            } else {
                FeeTask<KGMusicWrapper> task = new PlayQualityTask(mCurPlaySong, playQuallity, quality, useBackup);
                task.setHost(playbackCallback);
                TaskManager.getInstance().addTask(task);
            }

        }
    }

    public static int randomIndex(int length) {
        Preconditions.checkArgument("播放列表不能为空！", length < 0);
        int startIndex = 0;
        // A random start is drawn only when the play mode equals 2; any other mode starts at 0.
        // For length 5 the draw is floor(random × 5), a value from 0 to 4.
        if (PlaybackServiceUtil.getPlayMode() == 2) {
            startIndex = (int) (Math.random() * length);
        }
        return startIndex;
    }


    public static void playAtPosition(KGMusicWrapper feeWrapper, PlaybackCallback callback, int pos, long hashId) {
        ListenPlayFeeTask task = new ListenPlayFeeTask(feeWrapper, pos, hashId);
        task.setHost(callback);
        TaskManager.getInstance().addTask(task);
    }
    

    /**
     * 收费控制播放歌曲列表
     *
     * @param wrappers   歌曲列表
     * @param startIndex 起始位置，小于0时随机选取
     */
    public static void playWrappers(KGMusicWrapper[] wrappers, int startIndex, boolean needCheckEncrypt, PlaybackCallback host, boolean isFromListen, boolean isSingleBuy, int playType, ListenTraceModel model, boolean needSetMode) {
        // An empty array, or any null element in it, aborts the whole request without queuing
        // anything.
        if (null == wrappers || wrappers.length <= 0) {
            return;
        }
        for (KGMusicWrapper wrapper : wrappers) {
            if (null == wrapper) {
                return;
            }
        }
        // Only -1 marks a shuffle request; other negative indexes still get a random start but
        // leave isShuffle false. Example: -1 in play mode 2 with 10 songs gives shuffle true and a
        // start in 0..9, while -3 gives the same start range without shuffle.
        boolean isShuffle = startIndex == -1;
        boolean needBuy = false;
        if (startIndex < 0) {
            startIndex = randomIndex(wrappers.length);
            if (startIndex < 0) {
                startIndex = 0;
            }
        }

        // The buy check runs only when fees are enabled, and it reads the source of the starting
        // song alone.
        if (FeeStatus.isFeeEnabled() && startIndex >= 0 && startIndex < wrappers.length) {
            if (null == wrappers[startIndex]) {
                return;
            }
            final int songSource = wrappers[startIndex].getSongSource();
            boolean shouldCheckBuy = (songSource == 14 || songSource == 15);
            // For sources 14 and 15, each wrapper built from a KGFile or KGmusic is relabelled
            // 1001, which getSourceName reports as kLocalSong; this rewrite happens even when
            // needBuy ends up true and nothing is played.
            if (shouldCheckBuy) {
                needBuy = !CommonEnvManager.isValidUserType();
                for (KGMusicWrapper wrapper : wrappers) {
                    if (wrapper.isConstructFromKGFile()) {
                        wrapper.getInnerKGfile().setSongSource(1001);
                    } else if (wrapper.isConstructFromKGmusic()) {
                        wrapper.getKgmusic().setSongSource(1001);
                    }
                }
            }
        }


        // When a purchase is needed the method just returns: no task is queued and the host is not
        // called here.
        if (!needBuy) {
            PlayTask task = new PlayTask(wrappers);
            task.setPlayType(0);
            task.setStartIndex(startIndex);
            // Shuffle is forced on for a single-buy request even when a fixed start index was
            // given.
            task.setShuffle(isShuffle || isSingleBuy ? true : false);
            task.setFromLocal(isFromListen);
            // needCheckEncrypt reaches the task as its resume flag and playType as its trace
            // count.
            task.setResume(needCheckEncrypt);
            task.setHost(host);
            task.setTraceCount(playType);
            TaskManager.getInstance().addTask(task);
        }
    }

    public static void playSongsByKey(String cacheTag, boolean isFromListen, boolean isSingle, PlaybackCallback host) {
        // An empty key does nothing, and a key with no cached list also returns silently.
        if (!StringUtils2.isEmpty(cacheTag)) {
            ArrayList<KGMusicWrapper> wrappers = PendingSongCache.getInstance().takeWrappers(cacheTag);
            if (null == wrappers)
                return;

            int size = wrappers.size();
            KGMusicWrapper[] toArray = new KGMusicWrapper[size];
            wrappers.toArray(toArray);

            boolean needBuy = false;
            // Unlike playWrappers, this path does not consult FeeStatus and decides the buy check
            // from the first wrapper only.
            if (size > 0 && null != toArray[0]) {
                final int songSource = toArray[0].getSongSource();
                boolean shouldCheckBuy = (songSource == 14 || songSource == 15);
                if (shouldCheckBuy) {
                    needBuy = !CommonEnvManager.isValidUserType();
                    for (int i = 0; i < size; i++) {
                        KGMusicWrapper wrapper = toArray[i];
                        if (wrapper.isConstructFromKGFile()) {
                            wrapper.getInnerKGfile().setSongSource(1001);
                        } else if (wrapper.isConstructFromKGmusic()) {
                            wrapper.getKgmusic().setSongSource(1001);
                        }
                    }
                }
            }

            if (!needBuy) {
                PlayTask task = new PlayTask(toArray);
                // Play type 1 separates this cached-key path from playWrappers, which uses 0; no
                // start index or shuffle flag is set here.
                task.setPlayType(1);
                task.setFromLocal(isFromListen);
                task.setHost(host);
                TaskManager.getInstance().addTask(task);
            }
        }
    }

    public static void downloadSongs(String cacheTag, Bundle bundle, boolean needCheckSong, PlaybackCallback callback) {
        // The bundle must not be null, because getBoolean is called on it below; a missing or
        // empty list for the key queues no download.
        ArrayList<KGSong> list = PendingSongCache.getInstance().takeSongs(cacheTag);
        bundle.getBoolean("local_entrypt_file_upgrade_mp3", false);
        bundle.getBoolean("download_is_single_buy", false);
        if (list != null && list.size() > 0) {
            FeeTask<KGSong> task = new FeeDownloadTask(list, bundle, needCheckSong);
            task.setHost(callback);
            TaskManager.getInstance().addTask(task);
            if (LogUtils.toastEnabled)
                LogUtils.debug("jdoe_listen_insert", "push download");
        }

    }

    public static void storeSongs(String key, KGSong[] songs) {
        PendingSongCache.getInstance().addSongs(key, songs);
    }
    public static void storeWrappers(String key, KGMusicWrapper[] wrappers) {
        PendingSongCache.getInstance().addWrappers(key, wrappers);
    }

    /**
     * Stores the array under a fresh random UUID and returns that key for a later playSongsByKey;
     * a null array stores nothing and returns null, while an empty array is still stored.
     */
    public static String cacheWrappers(KGMusicWrapper[] wrappers) {
        if (null != wrappers) {
            String key = UUID.randomUUID().toString();
            storeWrappers(key, wrappers);
            return key;
        }
        return null;
    }

    public static boolean cacheSongs(KGSong[] songs, Bundle bundle, boolean needCheckSong, PlaybackCallback callback) {
        // Stores the songs and at once starts the download with the same key, so they are taken
        // straight back out of the cache; true only means the array was non-null, not that a
        // download was queued.
        if (null != songs) {
            String key = UUID.randomUUID().toString();
            storeSongs(key, songs);
            downloadSongs(key, bundle, needCheckSong, callback);
            return true;
        }
        return false;
    }

    public static void upgradeQuality(int playBackType, int quality, PlaybackCallback playbackCallback) {
        // Only super and highest qualities lead to a purchase task; any other quality is ignored.
        if (quality == AudioQuality.QUALITY_SUPER.getType() || quality == AudioQuality.QUALITY_HIGHEST.getType()) {
            FeeTask<Object> task = new BuyQualityFeeTask(quality, playBackType);
            task.setHost(playbackCallback);
            TaskManager.getInstance().addTask(task);
        }
    }

    public static String getSourceName(int sourceType) {
        String sourceTypeStr = "";
        // Sources 1001, 14 and 15 all map to kLocalSong, and any source not listed yields an empty
        // string.
        if (sourceType == 1001 || sourceType == 14 || sourceType == 15) {
            sourceTypeStr = "kLocalSong";
        } else if (sourceType == 1002) {
            sourceTypeStr = "kLocalSinger";
        } else if (sourceType == 1003) {
            sourceTypeStr = "kLocalAlbum";
        } else if (sourceType == 1004) {
            sourceTypeStr = "kLocalIpod";
        } else if (sourceType == 1005) {
            sourceTypeStr = "kRecentPlay";
        } else if (sourceType == 1006) {
            sourceTypeStr = "kDownload";
        } else if (sourceType == 1007) {
            sourceTypeStr = "kILike";
        } else if (sourceType == 1008) {
            sourceTypeStr = "kListILike";
        } else if (sourceType == 1009) {
            sourceTypeStr = "kListFavorite";
        } else if (sourceType == 1010) {
            sourceTypeStr = "kListFavoriteOl";
        } else if (sourceType == 1011) {
            sourceTypeStr = "kListOwn";
        } else if (sourceType == 8) {
            sourceTypeStr = "kPriribexSong";
        } else if (sourceType == 9) {
            sourceTypeStr = "kUgcUpload";
        } else if (sourceType == 10) {
            sourceTypeStr = "kUgcMusicLib";
        } else if (sourceType == 19) {
            sourceTypeStr = "my_asset";
        }
        return sourceTypeStr;
    }
}
