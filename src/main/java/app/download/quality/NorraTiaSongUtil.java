package app.download.quality;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;

import app.download.fee.ChargeUtil;

/**
 * Songs that download only with the music package: goods that are not free (billing answers
 * unpaid, so no package is held).
 */
public class NorraTiaSongUtil {

    public static boolean isNorraTiaSong(Goods goods) {
        return goods != null && !ChargeUtil.isPermitted(goods);
    }
}
