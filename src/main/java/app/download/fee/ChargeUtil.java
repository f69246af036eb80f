package app.download.fee;

import android.text.TextUtils;

import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;

/**
 * Reads the charge marks of songs and download tasks (the "charge" column of the song table, the
 * module and fee album of a download task).
 */
public class ChargeUtil {

    /** The charge value of a song that is free to play and download. */
    public static final int CHARGE_FREE = 0;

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
