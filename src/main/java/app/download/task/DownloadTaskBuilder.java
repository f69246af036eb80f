/*
 * Builds one DownloadTask slot per input file, filling each task from the file's fields and from
 * the song found by mix id or hash. buildDownloadTasks looks up a FeeHolder in one of two caches
 * and passes it to getDownloadStatusCode. That method maps the holder's goods, or failing that the
 * song's charge bits, to an integer status stored on the task. Slots stay null for files that are
 * skipped, so callers must check each entry.
 */
package app.download.task;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.player.manager.Initiator;

import app.util.LogUtils;
import app.download.db.DownloadTaskDao;
import app.album.classification.MusicDao;
import app.download.quality.GoodsQualityResolver;
import app.download.fee.ChargeHelper;
import app.download.fee.ChargeUtil;
import app.download.fee.type.AudioTypes;
import app.music.playback.FeeHolder;

import java.util.HashMap;

public class DownloadTaskBuilder {

	public static DownloadTask[] buildDownloadTasks(Initiator initiator, KGFile[] files, long[] fileIds, boolean enableCover, HashMap<String, FeeHolder<KGSong>> feeHolderCache, HashMap<Long, FeeHolder<KGSong>> mixIdFeeHolderCache) {
        // Returns null rather than an empty array when there are no files or the id array length
        // differs from the file array length.
        if (files == null || files.length == 0 || fileIds.length != files.length) {
            return null;
        }

        DownloadTask[] downloadTaskArray = new DownloadTask[files.length];
        for (int i = 0; i < files.length; i++) {
            // Files without a positive file id get no task.
            if (files[i].getFileid() <= 0) {
                downloadTaskArray[i] = null;
            } else if (fileIds[i] > 0) {
                KGMusic song = MusicDao.findByMixIdOrHash(files[i].getMixId(), files[i].getMusichash());
                // If no song matches the mix id or hash, the slot stays null.
                if (song != null) {
                    downloadTaskArray[i] = new DownloadTask();
                    downloadTaskArray[i].setInitiator(initiator);
                    downloadTaskArray[i].setSongid(song.getSid());
                    downloadTaskArray[i].setDownloadkey(files[i].getFileuserkey());
                    // Every task built here gets download mode 1 and download state 1.
                    downloadTaskArray[i].setDownloadmode(1);
                    downloadTaskArray[i].setQuality(files[i].getQualitytype());
                    downloadTaskArray[i].setDownloadstate(1);
                    downloadTaskArray[i].setFileid(files[i].getFileid());
                    downloadTaskArray[i].setCover(enableCover);
                    // A null module and a null source hash are stored as empty strings.
                    downloadTaskArray[i].setModule(files[i].getModule() == null ? "" : files[i].getModule());
                    downloadTaskArray[i].setFeeAlbumId(files[i].getAlbumID());
                    downloadTaskArray[i].setMixId(files[i].getMixId());
                    downloadTaskArray[i].setSourceHash(files[i].getSourceHash() != null ? files[i].getSourceHash() : "");
                    // Encrypted downloads are marked with type 1 and all others with 0.
                    downloadTaskArray[i].setDownloadType(files[i].isEncryptDownload() ? 1 : 0);
                    downloadTaskArray[i].setMusicHash(files[i].getMusichash());
                    downloadTaskArray[i].setDownloadCoupon(files[i].getDownloadCoupon());

                    // Only special audio types set file type 2; other tasks keep the DownloadTask
                    // default.
                    if (AudioTypes.isSpecialType(files[i].getAudioType())) {
                        downloadTaskArray[i].setFileType(2);
                    }

                    FeeHolder<KGSong> feeHolder = null;
                    // When the mix-id cache is given, it alone is consulted, even if it has no
                    // entry for this mix id. The hash cache is read only when the mix-id cache is
                    // null.
                    if (mixIdFeeHolderCache != null) {
                        feeHolder = mixIdFeeHolderCache.get(files[i].getMixId());
                    } else if (feeHolderCache != null) {
                        feeHolder = feeHolderCache.get(files[i].getMusichash());
                    }

                    // Without a fee holder, the status code is left at its default.
                    if (feeHolder != null) {
                        int downloadStatusCode = getDownloadStatusCode(feeHolder, AudioQuality.intToAudioQuality(downloadTaskArray[i].getQuality()));
                        downloadTaskArray[i].setStatusCode(downloadStatusCode);
                    }
                }
            } else if (DownloadTaskDao.findTaskByKey(files[i].getFileuserkey()) == null) {
                KGMusic song = MusicDao.findByMixIdOrHash(files[i].getMixId(), files[i].getMusichash());
                if (song != null) {
                    downloadTaskArray[i] = new DownloadTask();
                    downloadTaskArray[i].setInitiator(initiator);
                    downloadTaskArray[i].setSongid(song.getSid());
                    downloadTaskArray[i].setDownloadkey(files[i].getFileuserkey());
                    downloadTaskArray[i].setDownloadmode(1);
                    downloadTaskArray[i].setQuality(files[i].getQualitytype());
                    downloadTaskArray[i].setDownloadstate(1);
                    downloadTaskArray[i].setFileid(files[i].getFileid());
                    downloadTaskArray[i].setCover(enableCover);
                    downloadTaskArray[i].setFeeAlbumId(files[i].getAlbumID());
                    downloadTaskArray[i].setMixId(files[i].getMixId());
                    downloadTaskArray[i].setModule(files[i].getModule() == null ? "" : files[i].getModule());
                    downloadTaskArray[i].setSourceHash(files[i].getSourceHash() != null ? files[i].getSourceHash() : "");
                    downloadTaskArray[i].setDownloadType(files[i].isEncryptDownload() ? 1 : 0);
                    downloadTaskArray[i].setMusicHash(files[i].getMusichash());
                    downloadTaskArray[i].setDownloadCoupon(files[i].getDownloadCoupon());

                    if (AudioTypes.isSpecialType(files[i].getAudioType())) {
                        downloadTaskArray[i].setFileType(2);
                    }

                    FeeHolder<KGSong> feeHolder = null;
                    if (mixIdFeeHolderCache != null) {
                        feeHolder = mixIdFeeHolderCache.get(files[i].getMixId());
                    } else if (feeHolderCache != null) {
                        feeHolder = feeHolderCache.get(files[i].getMusichash());
                    }

                    if (feeHolder != null) {
                        int downloadStatusCode = getDownloadStatusCode(feeHolder, AudioQuality.intToAudioQuality(downloadTaskArray[i].getQuality()));
                        downloadTaskArray[i].setStatusCode(downloadStatusCode);
                    }
                }
            }
        }

        return downloadTaskArray;
    }

	/**
	 * Resolves a status from the holder's goods when present, and otherwise from the charge bits
	 * of its song. A holder with neither yields 0.
	 */
	public static int getDownloadStatusCode(FeeHolder<KGSong> feeHolder, AudioQuality quality) {
        Goods goods = feeHolder.getGoods();
        if (goods != null) {
            // Goods for the requested quality replace the general goods when found. If none are
            // found and the general goods come from recovery, 4 is returned at once.
            Goods qualityGoods = GoodsQualityResolver.resolveQualityGoods(goods, quality);
            if (qualityGoods == null && goods.isFromRecovery()) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("dev-log", "其他分音质下载----");
                }
                return 4;
            }
            if (qualityGoods != null) {
                goods = qualityGoods;
            }
            // Recovery goods that are not really free also give 4, tested on the quality-specific
            // goods when one was found.
            if (goods.isFromRecovery() && !goods.isRealFree()) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("dev-log", "DownloadManager recovery quota_fail----");
                }
                return 4;
            }
            // Maps the goods' charge status to a download status code
            switch (ChargeHelper.getInstance().getChargeStatus(goods)) {
                case 4:
                    return 8;
                case 5:
                    return 9;
                case 6:
                    return 7;
                case 9:
                    // The first value applies only when the holder index is not 1 and the goods
                    // are not free, so status 9 with index 1 gives 2.
                    return feeHolder.getIndex() != 1 && !ChargeUtil.isFreeGoods(goods) ? 1 : 2;
                case 11:
                    return feeHolder.getIndex() != 1 && !ChargeUtil.isFreeGoods(goods) ? 5 : 3;
                case 12:
                    return 6;
                default:
                    // Any other charge status gives 4, or 2 under the same index and free-goods
                    // rule.
                    return feeHolder.getIndex() != 1 && !ChargeUtil.isFreeGoods(goods) ? 4 : 2;
            }
        }
        if (feeHolder.getValue() != null) {
            KGSong song = feeHolder.getValue();
            // Charge bits to test for the song's quality
            int authCode = 12;
            switch (AudioQuality.intToAudioQuality(song.getAudioQuality())) {
                case QUALITY_SUPER:
                    authCode = 3072;
                    break;
                case QUALITY_HIGHEST:
                    authCode = 192;
                    break;
                case QUALITY_STANDARD:
                case QUALITY_LOW:
                    break;
                default:
                    // 3276 is 3072 + 192 + 12, the union of the other masks, so for an unlisted
                    // quality any of those bits counts.
                    authCode = 3276;
                    break;
            }
            // With charge 64, QUALITY_HIGHEST gives 64 & 192 = 64 and returns 0, while
            // QUALITY_SUPER gives 64 & 3072 = 0 and returns 1.
            return (song.getCharge() & authCode) > 0 ? 0 : 1;
        }
        return 0;
    }
}
