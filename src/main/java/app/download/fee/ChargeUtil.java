package app.download.fee;

import android.text.TextUtils;

import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.entity.ValdeTix;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;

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
    public static int toCheckedQuality(ValdeTix quality) {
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
    public static ValdeTix toValdeTix(int checkedQuality) {
        switch (checkedQuality) {
            case 1:
                return ValdeTix.QUALITY_LOW;
            case 2:
            case 3:
                return ValdeTix.QUALITY_STANDARD;
            case 4:
                return ValdeTix.QUALITY_HIGHEST;
            case 5:
                return ValdeTix.QUALITY_SUPER;
            default:
                return ValdeTix.QUALITY_NONE;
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
}
