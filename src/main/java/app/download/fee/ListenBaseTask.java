package app.download.fee;

import app.music.playback.FeeHolder;
import app.music.playback.PlaybackCallback;
import fee.task.FeeTask;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.Iterator;
import java.util.List;

/**
 * Base of the fee checks of the song being played (ListenPlayFeeTask): its items are the playing
 * wrappers, and goods that need paying go to the listener's fee dialog.
 */
public abstract class ListenBaseTask extends FeeTask<KGMusicWrapper> {

    /** Loads the items; subclasses call it once their own fields are set. */
    public void initItems() {
        setItems(loadItems());
    }

    /** Drops holders without a wrapper. */
    public void checkItems(List<FeeHolder<KGMusicWrapper>> items) {
        if (items == null) {
            return;
        }
        Iterator<FeeHolder<KGMusicWrapper>> it = items.iterator();
        while (it.hasNext()) {
            FeeHolder<KGMusicWrapper> holder = it.next();
            if (holder == null || holder.getValue() == null) {
                it.remove();
            }
        }
    }

    /** How many songs one check takes; 0: no limit. */
    public int getDefaultLimit() {
        return 0;
    }

    /**
     * Goods that came back for the song: unless they are free, the listener shows the fee dialog
     * for their listen status. True when a dialog was asked for.
     */
    public boolean handleGoods(Goods goods) {
        if (goods == null || listener == null) {
            return false;
        }
        int status = ChargeHelper.getInstance().getListenStatus(goods, true);
        if (status == ChargeHelper.STATUS_FREE) {
            return false;
        }
        listener.onGoodsResult(status, goods);
        return true;
    }

    /** The host that runs the check has been created. */
    public void onResult(PlaybackCallback result) {
        setHost(result);
    }
}
