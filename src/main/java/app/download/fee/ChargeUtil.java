package app.download.fee;

import android.text.TextUtils;

import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.musicfees.entity.FeeCheckTransferEntity;

import app.download.quality.QualityPolicy;
import app.music.playback.FeeHolder;
import f.j.b.v.log.StringUtils2;
import app.download.db.DownloadTaskDao;
import com.zaltatro.android.common.entity.KGSong;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the charge marks of songs and download tasks (the "charge" column of the song table, the
 * module and fee album of a download task).
 */
public class ChargeUtil {

    /** The charge value of a song that is free to play and download. */
    public static final int CHARGE_FREE = 0;

    /**
     * The fee module's quality scale, a step per bitrate: 0 none, 1 m4a, 2 128k, 3 (192k, not
     * sold: stepping onto it falls back to 2), 4 320k, 5 flac.
     */
    public static int toCheckedQuality(AudioQuality quality) {
        if (quality == null) {
            return 0;
        }
        switch (quality) {
            case QUALITY_LOW:
                return 1;
            case QUALITY_STANDARD:
                return 2;
            case QUALITY_HIGHEST:
                return 4;
            case QUALITY_SUPER:
                return 5;
            default:
                return 0;
        }
    }

    /** Back from the fee module's quality scale (see toCheckedQuality); 3 plays as 128k. */
    public static AudioQuality toAudioQuality(int checkedQuality) {
        switch (checkedQuality) {
            case 1:
                return AudioQuality.QUALITY_LOW;
            case 2:
            case 3:
                return AudioQuality.QUALITY_STANDARD;
            case 4:
                return AudioQuality.QUALITY_HIGHEST;
            case 5:
                return AudioQuality.QUALITY_SUPER;
            default:
                return AudioQuality.QUALITY_NONE;
        }
    }

    /**
     * True when the charge value marks a song that is not free (any value but 0): such a song
     * plays or downloads only with a privilege, and lists show the member tag for it.
     */
    public static boolean isChargeFree(int charge) {
        return charge != CHARGE_FREE;
    }

    /** A task downloaded under a fee album (bought as part of an album). */
    public static boolean isFeeTask(DownloadTask task) {
        return task != null && !TextUtils.isEmpty(task.getFeeAlbumId());
    }

    /** A task whose download went through a fee module (the module that charged it). */
    public static boolean isChargeTask(DownloadTask task) {
        return task != null && !TextUtils.isEmpty(task.getModule());
    }

    /** Goods that are published (publish 1): a song whose copyright is not released fails. */
    public static boolean checkGoods(Goods goods) {
        return goods == null || goods.getPublish() == 1;
    }

    /** Goods the user may play and download in full: free goods (billing answers unpaid). */
    public static boolean isPermitted(Goods goods) {
        return goods != null && goods.getCharge() == CHARGE_FREE;
    }

    /** Free goods: the same test as isPermitted (billing answers unpaid). */
    public static boolean isFreeGoods(Goods goods) {
        return isPermitted(goods);
    }

    /** Goods free to listen to: free goods (billing answers unpaid). */
    public static boolean isListenFree(Goods goods) {
        return isPermitted(goods);
    }

    /** Goods that download without a purchase: free goods (billing answers unpaid). */
    public static boolean canDownloadDirectly(Goods goods) {
        return isPermitted(goods);
    }

    /** The user holds a download privilege only for free goods (billing answers unpaid). */
    public static boolean hasDownloadPrivilege(Goods goods) {
        return isPermitted(goods);
    }

    /** Goods whose charge is not free. */
    public static boolean isChargeable(Goods goods) {
        return goods != null && goods.getCharge() != CHARGE_FREE;
    }

    /** A purchase is offered for the goods: published and not free. */
    public static boolean isChargeAvailable(Goods goods) {
        return checkGoods(goods) && isChargeable(goods);
    }

    /** Each song's hash and whether the fee query says it was bought (its goods' buy mark is 1). */
    public static HashMap<String, Boolean> buildFlagMap(List<FeeHolder<KGSong>> holders) {
        HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
        if (holders != null) {
            for (FeeHolder<KGSong> holder : holders) {
                if (holder != null && holder.getValue() != null) {
                    flags.put(holder.getValue().getHashValue(), holder.getGoods() != null && holder.getGoods().getBuy() == 1);
                }
            }
        }
        return flags;
    }

    /** The encrypt type a download of the song gets: 1 for a bought song, else 0. */
    public static int resolveEncryptType(HashMap<String, Boolean> buyFlag, String hash) {
        return buyFlag != null && Boolean.TRUE.equals(buyFlag.get(hash)) ? 1 : 0;
    }

    /** The unfinished download tasks of the songs (by hash and by mix id) in a quality of at least kbps, by hash. */
    public static LinkedHashMap<String, DownloadTask> collectDownloadTasks(Collection<KGSong> songs, int kbps) {
        LinkedHashMap<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
        if (songs == null) {
            return tasks;
        }
        ArrayList<KGSong> list = new ArrayList<KGSong>(songs);
        ArrayList<DownloadTask> found = DownloadTaskDao.queryTasksByHashes(list);
        found.addAll(DownloadTaskDao.queryTasksByMixIds(list));
        for (DownloadTask task : found) {
            if (task.getQuality() >= kbps && !TextUtils.isEmpty(task.getMusicHash())) {
                tasks.put(task.getMusicHash(), task);
            }
        }
        return tasks;
    }

    /** Goods a member (music package) plays and downloads: goods whose charge is not free. */
    public static boolean isVipGoods(Goods goods) {
        return isChargeable(goods);
    }

    public static boolean isPublished(Goods goods) {
        return checkGoods(goods);
    }

    /** No copyright: the goods are not published. */
    public static boolean isForbidden(Goods goods) {
        return !checkGoods(goods);
    }

    public static boolean isUnavailable(Goods goods) {
        return !checkGoods(goods);
    }

    /** No goods are sold as a trial (billing answers unpaid). */
    public static boolean isTrialGoods(Goods goods) {
        return false;
    }

    /** No goods are sold one by one (billing answers unpaid). */
    public static boolean isSingleBuyable(Goods goods) {
        return false;
    }

    /**
     * The select dialog marks the first goods of a free download as shown with its tip; nothing
     * reads the mark back, so none is kept.
     */
    public static void markShown(Goods goods) {
    }

    public static boolean isFreeCharge(int charge) {
        return charge == CHARGE_FREE;
    }

    /** A charge other than free has to be bought. */
    public static boolean needBuy(int charge) {
        return charge != CHARGE_FREE;
    }

    public static boolean isChargeType(int type) {
        return type != CHARGE_FREE;
    }

    public static boolean isFreeType(int type) {
        return type == CHARGE_FREE;
    }

    /** No charge type downloads for free. */
    public static boolean isFreeDownloadType(int type) {
        return false;
    }

    /** A cloud copy of a song downloads only when the song itself is free. */
    public static boolean allowsCloudDownload(int charge) {
        return charge == CHARGE_FREE;
    }

    /** No song source is exempt from the charge. */
    public static boolean isFreeSource(int songSource) {
        return false;
    }

    /** No privilege is held (billing answers unpaid). */
    public static boolean isPrivilegeValid(int privilege) {
        return false;
    }

    /**
     * An item downloads when it has no goods or its goods are free, in the quality its song is to be
     * downloaded in when the user may download that quality (QualityPolicy: billing answers unpaid).
     */
    public static boolean isDownloadable(FeeHolder<?> holder) {
        return holder != null && (holder.getGoods() == null || isPermitted(holder.getGoods()))
                && (!(holder.getValue() instanceof KGSong) || QualityPolicy.isDownloadAllowed(((KGSong) holder.getValue()).getAudioQuality()));
    }

    /**
     * The item may not be downloaded in the quality: a quality the user may not download
     * (QualityPolicy), or goods that are not free, which download in no quality while billing
     * answers unpaid.
     */
    public static boolean isQualityForbidden(FeeHolder<?> holder, AudioQuality quality) {
        return holder != null && ((quality != null && !QualityPolicy.isDownloadAllowed(quality.getType()))
                || (holder.getGoods() != null && !isPermitted(holder.getGoods())));
    }

    public static String getQualityName(AudioQuality quality) {
        return quality == null ? "" : StringUtils2.getQualityName(quality.getType());
    }

    /** The quality's tag in the fee query's parameters (the stats name: "128", "320", "flac"). */
    public static String qualityTag(AudioQuality quality) {
        return AudioQuality.audioQualityToStr(quality == null ? AudioQuality.QUALITY_NONE.getType() : quality.getType());
    }

    /**
     * The fee check's transfer data for a song source. No source is known to be free in every
     * quality, so all_quality_free stays 0.
     */
    public static FeeCheckTransferEntity buildTransferEntity(int songSource) {
        return new FeeCheckTransferEntity();
    }

    /** The fee query resource of goods: its song (mix id, hash, name) and its album. */
    public static Resource goodsToResource(Goods goods) {
        if (goods == null) {
            return null;
        }
        Resource resource = new Resource("audio", goods.getMixId(), goods.getHash(), goods.getName());
        try {
            resource.setAlbumId(Long.parseLong(goods.getAlbumId()));
        } catch (NumberFormatException e) {
            // no album id on the goods
        }
        return resource;
    }
}
