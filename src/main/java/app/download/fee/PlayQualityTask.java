/*
 * Checks what the current song's goods allow at a requested quality before switching playback to
 * it. The constructor converts the int quality, then initRequest sets the params and a one-holder
 * item list for the song. prepare keeps that holder unless its goods are unavailable, and
 * remembers its song when the goods are charged and non-free. shouldRunTask then dispatches on the
 * charge type to a free-download dialog, a queued DownloadFeeTask, an immediate switch, or a goods
 * result for the listener. switchQualityNow prefers the goods hash over the given one.
 */
package app.download.fee;

import android.text.TextUtils;

import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;
import fee.task.TaskManager;
import app.util.LogUtils;
import app.util.NetworkUtil;
import f.j.b.v.log.StringUtils2;
import app.util.ToastUtils;
import app.download.event.QualityChangedEvent;
import app.download.quality.QualityPolicy;
import app.download.quality.QualityPurchaseHelper;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayQualityTask extends FeeTask<KGMusicWrapper> {
    public static final String TAG = "q";
    public KGMusicWrapper musicWrapper = null;
    public AudioQuality quality = AudioQuality.QUALITY_NONE;
    public String hash = "";
    public boolean isCloudFile = false;
    /**
     * Set once shouldRunTask queues a DownloadFeeTask; mapErrorCode then returns without switching
     * quality.
     */
    public boolean downloadQueued = false;
    /**
     * Set in prepare only when the kept goods are charged and not free, and handed to the queued
     * DownloadFeeTask; otherwise null.
     */
    public KGMusicWrapper resolvedWrapper = null;

    /**
     * initRequest reads musicWrapper, so the fields are assigned first.
     */
    public PlayQualityTask(KGMusicWrapper wrapper, String hash, int quality, boolean isCloudFile) {
        this.musicWrapper = wrapper;
        this.quality = AudioQuality.intToAudioQuality(quality);
        this.hash = hash;
        this.isCloudFile = isCloudFile;
        initRequest();
    }

    @Override
    public boolean checkFirstGoods() {
        return super.checkFirstGoods();
    }

    @Override
    public void onResume() {
        switchQualityNow();
    }

    @Override
    public boolean shouldPause() {
        return true;
    }

    @Override
    public boolean shouldRunTask() {
        if (listener == null) {
            return false;
        }
        List<FeeHolder<KGMusicWrapper>> items = resultItems;
        // An empty result list, for instance when prepare rejected the holder or there was no
        // song, switches directly and does not run the task.
        if (items == null || items.size() <= 0) {
            switchQualityNow();
            return false;
        }
        Goods goods = resultItems.get(0).getGoods();
        if (goods == null) {
            return false;
        }
        // The free-download and purchasable tests share every condition except isFreeDownloadType,
        // so at most one matches. A charged, non-free type that is free-download shows the
        // download dialog; the same type without it queues a download task.
        if (isFreeDownloadOnly(goods.getCharge())) {
            String message = KGCommonApplication.getContext().getString(R.string.listen_fobiddon_songs_can_free_download_tips);
            listener.onResources(message, "download_music_dialog_now", null);
            return true;
        }
        if (isPurchasable(goods.getCharge())) {
            // Purchasable goods also pass prepare's charged non-free test, so resolvedWrapper is
            // the kept holder's value here; the host is copied so the queued task runs under the
            // same host.
            FeeTask<KGMusicWrapper> queued = new DownloadFeeTask(getResolvedWrapper());
            queued.setHost(getHost());
            TaskManager.getInstance().addTask(queued);
            downloadQueued = true;
            return false;
        }
        // Trial goods switch now, and the result of the switch decides whether the task runs.
        if (ChargeUtil.isTrialGoods(goods)) {
            return switchQualityNow();
        }
        // Any remaining charge type is passed to the listener with the goods, and the task runs.
        int chargeType = ChargeHelper.getInstance().getChargeType(goods, true);
        if (listener != null) {
            listener.onGoodsResult(chargeType, goods);
        }
        return true;
    }

    public KGMusicWrapper getResolvedWrapper() {
        return resolvedWrapper;
    }

    public int getQualityType() {
        return quality.getType();
    }

    public String getQualityName() {
        return StringUtils2.getQualityName(quality.getType());
    }

    public final String getGoodsHash() {
        // Returns an empty string when there is no kept holder or it has no goods, which callers
        // treat as no override.
        if (resultItems != null && resultItems.size() > 0) {
            Goods goods = resultItems.get(0).getGoods();
            if (goods != null) {
                return goods.getHash();
            }
        }
        return "";
    }

    public final void initRequest() {
        FeeTaskParams params = new FeeTaskParams();
        params.setName("Listen");
        params.setMessage("play");
        params.setDetail("playerPage");
        params.setCode(1);
        setParams(params);
        if (musicWrapper != null) {
            withInitiator(musicWrapper.getInitiator().copy());
            if (musicWrapper.isConstructFromKGmusic()) {
                setStatusCode(musicWrapper.getKgmusic().getSongSource());
            }
        }
        // One holder wrapping the song, or an empty list without a song.
        setItems(loadItems());
    }

    public final boolean showForbiddenDialog() {
        String message = null;
        String tag = "music";
        // Shows an unpublished-song text when checkFirstGoods fails; otherwise the
        // download-forbidden text, tagged forbidden when its offline variant was chosen and music
        // otherwise. listener must be non-null here.
        if (!checkFirstGoods()) {
            message = KGCommonApplication.getContext().getResources().getString(R.string.fees_dialog_message_copyright_forbidden_unpublished);
        } else {
            ForbiddenMessages.ForbiddenMessage messageTextEntity = ForbiddenMessages.downloadForbiddenMessage();
            if (!messageTextEntity.isMember) {
                tag = "forbidden";
            }
            message = messageTextEntity.text;
        }
        listener.onResources(message, tag, null);
        return true;
    }

    public final boolean switchQualityNow() {
        if (!PlaybackServiceUtil.isSameWrapper(musicWrapper)) {
            return false;
        }
        String resolvedHash = getGoodsHash();
        // A non-empty goods hash overwrites the hash field, so later switches and toResource use
        // it too.
        if (!TextUtils.isEmpty(resolvedHash)) {
            hash = resolvedHash;
        }
        boolean requiresCheck = QualityPolicy.requiresPayment(quality.getType());
        // Unlike PlayFallbackTask, the last argument is always false here.
        if (QualityPurchaseHelper.trySwitchQuality(hash, quality.getType(), requiresCheck, false)) {
            if (LogUtils.isDebug) {
                LogUtils.debug(TAG, "switchMusicQuality hash:" + hash);
            }
            if (LogUtils.isDebug) {
                LogUtils.debug("trace_file", "switchMusicQuality hash:" + hash + ",quality:" + quality.getType());
            }
            EventBus.getDefault().post(new QualityChangedEvent(isCloudFile, quality.getType()));
            String networkTip = "";
            if (AudioQuality.QUALITY_SUPER.getType() == quality.getType() && !NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                networkTip = "\n  请注意网络流量";
            }
            ToastUtils.showStatusToast(KGCommonApplication.getContext(), true, "已切换到" + (isCloudFile ? "云盘文件" : StringUtils2.getQualityName(quality.getType())) + networkTip);
            return true;
        }
        return false;
    }

    public final boolean hasValidFirstItem(List<FeeHolder<KGMusicWrapper>> items) {
        if (items == null || items.size() == 0) {
            return false;
        }
        FeeHolder<KGMusicWrapper> holder = items.get(0);
        // Needs a non-null first holder with a non-null value and index 1.
        return holder != null && holder.getValue() != null && holder.getIndex() == 1;
    }

    public final boolean isPurchasable(int type) {
        return type >= 0 && ChargeUtil.isChargeType(type) && !ChargeUtil.isFreeType(type) && !ChargeUtil.isFreeDownloadType(type);
    }

    public final boolean isFreeDownloadOnly(int type) {
        return type >= 0 && ChargeUtil.isChargeType(type) && !ChargeUtil.isFreeType(type) && ChargeUtil.isFreeDownloadType(type);
    }

    @Override
    public boolean isFinished() {
        KGMusicWrapper wrapper = musicWrapper;
        if (wrapper == null) {
            return false;
        }
        if (isCloudFile) {
            return false;
        }
        return !isBlocked(wrapper);
    }

    /**
     * Returns false for every wrapper, so acceptItem accepts every holder.
     */
    public final boolean isBlocked(KGMusicWrapper wrapper) {
        return false;
    }

    @Override
    public List<FeeHolder<KGMusicWrapper>> loadItems() {
        List<FeeHolder<KGMusicWrapper>> items = new ArrayList<>();
        if (musicWrapper == null) {
            return items;
        }
        items.add(new FeeHolder(musicWrapper));
        return items;
    }

    @Override
    public void prepare() {
        // resultItems is rebuilt on each call, and only the first item is considered. For example,
        // a holder whose goods are unavailable leaves it empty, which shouldRunTask handles by
        // switching directly.
        resultItems = new ArrayList<>();
        List<FeeHolder<KGMusicWrapper>> items = this.items;
        if (items != null && items.size() != 0) {
            FeeHolder<KGMusicWrapper> holder = items.get(0);
            Goods goods = holder.getGoods();
            if (acceptItem(holder) && (goods == null || !ChargeUtil.isUnavailable(goods))) {
                resultItems.add(holder);
            }
            if (resultItems.size() > 0 && resultItems.get(0).getGoods() != null) {
                int chargeType = resultItems.get(0).getGoods().getCharge();
                if (ChargeUtil.isChargeType(chargeType) && !ChargeUtil.isFreeType(chargeType)) {
                    resolvedWrapper = resultItems.get(0).getValue();
                }
            }
        }
    }

    @Override
    public int mapErrorCode(int errorCode) {
        // Every path returns 1; the switch is retried only when no download was queued and the
        // first item is valid.
        if (downloadQueued) {
            return 1;
        }
        if (hasValidFirstItem(this.items)) {
            switchQualityNow();
        }
        return 1;
    }

    @Override
    public boolean acceptItem(FeeHolder<KGMusicWrapper> holder) {
        return !isBlocked(holder.getValue());
    }

    @Override
    public Resource toResource(KGMusicWrapper media) {
        // The resource hash is the goods hash when known, else the task's hash; a null resource is
        // returned as is.
        Resource resource = SongChargeUtil.buildResource(media);
        String resolvedHash = getGoodsHash();
        if (resource != null) {
            resource.setHash(TextUtils.isEmpty(resolvedHash) ? hash : resolvedHash);
        }
        if (resource != null && LogUtils.isDebug) {
            LogUtils.debug(TAG, "getResource:" + resource.toJson());
        }
        return resource;
    }
}
