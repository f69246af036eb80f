package app.download.fee;

import android.os.Bundle;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.feature.fee.ui.dialog.delegate.host.FeeHostDelegate;
import app.music.playback.FeeHolder;
import app.music.playback.PlaybackCallback;
import fee.task.FeeTask;

/**
 * The fee check of a download: the songs to download, the bundle they came with and the target
 * quality. A download task names its FeeTask hooks after the download (handleDownloadRequest,
 * getDownloadableItems, isItemBlocked ...); the FeeTask methods that the delegate layer calls hand
 * on to them. host is the controller that registered itself through setHost.
 */
public abstract class BaseDownloadTask extends FeeTask<KGSong> {

    public FeeHostDelegate host;
    public ArrayList<KGSong> songs;
    public Bundle bundle;
    public AudioQuality targetQuality = AudioQuality.QUALITY_STANDARD;
    public int totalCount;
    public int forbiddenCount;
    public int downloadType;
    public boolean batchFlag;
    public String source;
    public String sourceType;

    @Override
    public void setHost(PlaybackCallback host) {
        super.setHost(host);
        this.host = host instanceof FeeHostDelegate ? (FeeHostDelegate) host : null;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The loaded holders by the song's hash, as DownloadTaskBuilder looks them up by the file's
     * music hash.
     */
    public HashMap<String, FeeHolder<KGSong>> getSongMap() {
        HashMap<String, FeeHolder<KGSong>> map = new HashMap<>();
        List<FeeHolder<KGSong>> list = getItemsOrLoad();
        if (list != null) {
            for (FeeHolder<KGSong> holder : list) {
                if (holder != null && holder.getValue() != null && holder.getValue().getHashValue() != null) {
                    map.put(holder.getValue().getHashValue(), holder);
                }
            }
        }
        return map;
    }

    /**
     * The first item's goods are not published (see checkFirstGoods).
     */
    public boolean isCopyrightRestricted() {
        return !checkFirstGoods();
    }

    public abstract boolean canDownload();

    public abstract boolean handleDownloadRequest();

    public abstract boolean allowsRetry();

    public abstract List<FeeHolder<KGSong>> getDownloadableItems();

    public abstract boolean isItemBlocked(FeeHolder<KGSong> feeHolder);

    public abstract void prepareCache();

    public abstract void onStop();

    public abstract int handleSelection(int id);

    public abstract Goods resolveGoods(Goods goods);

    public void prepareItems() {
    }

    @Override
    public boolean shouldRunTask() {
        return handleDownloadRequest();
    }

    @Override
    public List<FeeHolder<KGSong>> loadItems() {
        return getDownloadableItems();
    }

    @Override
    public boolean acceptItem(FeeHolder<KGSong> holder) {
        return isItemBlocked(holder);
    }

    @Override
    public int mapErrorCode(int code) {
        return handleSelection(code);
    }

    @Override
    public boolean isFinished() {
        return canDownload();
    }

    @Override
    public boolean canContinue() {
        return allowsRetry();
    }

    @Override
    public Goods filterGoods(Goods goods) {
        return resolveGoods(goods);
    }

    @Override
    public void prepare() {
        prepareItems();
    }

    @Override
    public void release() {
        onStop();
    }
}
