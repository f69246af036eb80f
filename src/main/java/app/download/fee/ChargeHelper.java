package app.download.fee;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.framework.musicfees.entity.MulityDownloadInfo;

import app.music.playback.FeeHolder;

import java.util.List;

/**
 * Stand-in for the fee module's charge decisions (billing can't be had): it answers as for a user
 * who has paid for nothing. Free goods (charge 0) play and download; charged goods need a
 * membership (status 2), and unpublished goods are forbidden.
 */
public class ChargeHelper {
    /** No payment needed: no dialog, download directly. */
    public static final int STATUS_FREE = 9;
    /** Charged goods for a user without membership. */
    public static final int STATUS_NEED_MEMBER = 2;
    /** Charged goods, as the charge status of the download task builder. */
    public static final int CHARGE_STATUS_RESTRICTED = 4;
    /** Goods whose copyright is not released. */
    public static final int STATUS_FORBIDDEN = 12;

    private static volatile ChargeHelper instance;

    public static ChargeHelper getInstance() {
        if (instance == null) {
            synchronized (ChargeHelper.class) {
                if (instance == null) {
                    instance = new ChargeHelper();
                }
            }
        }
        return instance;
    }

    public Goods transformGoods(Goods goods) {
        return goods;
    }

    public boolean isChargeableType(int type) {
        return ChargeUtil.isChargeFree(type);
    }

    public boolean isChargeable(Goods goods) {
        return goods != null && isChargeableType(goods.getCharge()) && ChargeUtil.checkGoods(goods);
    }

    public int getChargeType(Goods goods, boolean forListen) {
        return goods == null ? ChargeUtil.CHARGE_FREE : goods.getCharge();
    }

    public int getGoodsType(Goods goods) {
        return getChargeType(goods, false);
    }

    /** The status of one goods for this (unpaid) user. */
    private int statusOf(Goods goods) {
        if (goods == null || !isChargeableType(goods.getCharge())) {
            return STATUS_FREE;
        }
        return ChargeUtil.checkGoods(goods) ? STATUS_NEED_MEMBER : STATUS_FORBIDDEN;
    }

    public int getListenStatus(Goods goods, boolean showDialog) {
        return statusOf(goods);
    }

    public int getDownloadStatus(Goods goods, boolean init, boolean single, boolean showDialog) {
        return statusOf(goods);
    }

    public int getBuyState(Goods goods) {
        return statusOf(goods);
    }

    public int getChargeStatus(Goods goods) {
        int status = statusOf(goods);
        return status == STATUS_NEED_MEMBER ? CHARGE_STATUS_RESTRICTED : status;
    }

    /** Free when every item is free; otherwise the status of the first charged item. */
    public int getStatusCode(List<? extends FeeHolder<?>> items, Object task, boolean single, Object quality) {
        if (items != null) {
            for (FeeHolder<?> holder : items) {
                int status = holder == null ? STATUS_FREE : statusOf(holder.getGoods());
                if (status != STATUS_FREE) {
                    return status;
                }
            }
        }
        return STATUS_FREE;
    }

    public int getTipType(List<? extends FeeHolder<?>> items, Object task, boolean single) {
        return getStatusCode(items, task, single, null);
    }

    /**
     * Counts the songs of a batch download: each charged song costs one unit of the download quota
     * (pkgPrice); free songs cost none.
     */
    public MulityDownloadInfo getMulityDownloadInfo(List<? extends FeeHolder<?>> items, Object task, Object quality) {
        MulityDownloadInfo info = new MulityDownloadInfo();
        if (items == null) {
            return info;
        }
        for (FeeHolder<?> holder : items) {
            if (holder == null) {
                continue;
            }
            info.totalDownloadNum++;
            if (statusOf(holder.getGoods()) == STATUS_FREE) {
                info.freeNum++;
            } else {
                info.norraTiaNum++;
                info.pkgPrice++;
            }
        }
        return info;
    }

    public MulityDownloadInfo getDownloadInfo(List<? extends FeeHolder<?>> items, Object task, Object quality) {
        return getMulityDownloadInfo(items, task, quality);
    }
}
