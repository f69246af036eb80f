package app.download.fee;

import app.core.feature.fee.ui.dialog.delegate.host.FeeHostDelegate;
import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fee task that plays a list of songs (PlaybackHelper.playWrappers / playSongsByKey). Charged songs
 * of a user without privilege mark the task unauthorized; the list is handed to the playback
 * service when the task finishes.
 */
public class PlayTask extends FeeTask<KGMusicWrapper> {
    public KGMusicWrapper[] wrappers;
    public int playType;
    public int startIndex;
    public boolean shuffle;
    public boolean fromLocal;
    public boolean resume;
    public int traceCount;
    public boolean unauthorized;
    public boolean played;

    public PlayTask(KGMusicWrapper[] wrappers) {
        this.wrappers = wrappers;
        FeeTaskParams params = new FeeTaskParams();
        params.setName("Listen");
        params.setMessage("play");
        params.setCode(1);
        setParams(params);
        setItems(loadItems());
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public void setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public void setTraceCount(int traceCount) {
        this.traceCount = traceCount;
    }

    public boolean isUnauthorized() {
        return unauthorized;
    }

    @Override
    public List<FeeHolder<KGMusicWrapper>> loadItems() {
        List<FeeHolder<KGMusicWrapper>> list = new ArrayList<>();
        if (wrappers != null) {
            for (int i = 0; i < wrappers.length; i++) {
                FeeHolder<KGMusicWrapper> holder = new FeeHolder<>(wrappers[i]);
                holder.setIndex(i);
                list.add(holder);
            }
        }
        return list;
    }

    @Override
    public void prepare() {
        resultItems = new ArrayList<>();
        unauthorized = false;
        if (items == null) {
            return;
        }
        for (FeeHolder<KGMusicWrapper> holder : items) {
            if (!acceptItem(holder)) {
                continue;
            }
            Goods goods = holder.getGoods();
            if (goods != null && ChargeUtil.isChargeFree(goods.getCharge()) && !CommonEnvManager.isValidUserType()) {
                unauthorized = true;
            }
            resultItems.add(holder);
        }
    }

    /**
     * Asks the listener to show the fee dialog for the start song when it is charged and the user
     * has no privilege; otherwise the task goes on to play.
     */
    @Override
    public boolean shouldRunTask() {
        if (listener == null || !unauthorized || resultItems == null) {
            return false;
        }
        for (FeeHolder<KGMusicWrapper> holder : resultItems) {
            Goods goods = holder.getGoods();
            if (goods != null && ChargeUtil.isChargeFree(goods.getCharge())) {
                listener.onGoodsResult(ChargeHelper.getInstance().getChargeType(goods, true), goods);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean acceptItem(FeeHolder<KGMusicWrapper> holder) {
        return holder != null && holder.getValue() != null;
    }

    @Override
    public boolean isFinished() {
        return played;
    }

    @Override
    public int mapErrorCode(int errorCode) {
        play();
        // nothing to pay: the host goes on, and its waiting dialog closes (as a download's host.proceed)
        if (host instanceof FeeHostDelegate) {
            ((FeeHostDelegate) host).proceed();
        }
        return 1;
    }

    @Override
    public void onFinish() {
        play();
    }

    @Override
    public Resource toResource(KGMusicWrapper wrapper) {
        return null;
    }

    /**
     * Hands the list to the playback service once: play type 1 inserts it after the playing song and
     * plays it, the queue kept (an empty queue is built from it); else a rebuilt queue unless resuming.
     */
    public final synchronized void play() {
        if (played || wrappers == null || wrappers.length == 0) {
            return;
        }
        played = true;
        if (playType == 1 && PlaybackServiceUtil.getQueueSize() > 0) {
            PlaybackServiceUtil.appendWrappersChunked(wrappers, true);
            return;
        }
        int index = startIndex < 0 || startIndex >= wrappers.length ? 0 : startIndex;
        PlaybackServiceUtil.playWrappersReturnId(wrappers, index, shuffle, fromLocal, !resume);
    }
}
