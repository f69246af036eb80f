/*
 * Drives a quality switch for the song in the player, as a fee task on the player page. The
 * constructor stores the song, hash, requested quality and cloud flag, then initRequest fills in
 * the params, local availability and the transfer entity that the free check reads. shouldRunTask
 * either reports the non-paid case to the listener or switches at once; onResume and mapErrorCode
 * retry the switch later. Every switch goes through switchQuality, which announces success with a
 * QualityChangedEvent and a toast.
 */
package app.download.fee;

import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;
import app.util.LogUtils;
import app.util.NetworkUtil;
import f.j.b.v.log.StringUtils2;
import app.util.ToastUtils;
import app.download.db.DownloadTaskDao;
import app.download.event.QualityChangedEvent;
import app.download.quality.ExtraSongParser;
import app.download.quality.QualityPolicy;
import app.download.quality.QualityPurchaseHelper;
import app.funnel.FunnelEntity;
import app.user.login.LoginChain;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.common.widget.FrameworkUtil;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import de.greenrobot.event.EventBus;

import java.util.List;

public class PlayFallbackTask extends FeeTask<KGMusicWrapper> {
    public static final String TAG = "r";
    public KGMusicWrapper musicWrapper = null;
    public String hash = "";
    public boolean isLocalAvailable = false;
    public int quality = AudioQuality.QUALITY_SUPER.getType();
    public boolean isCloudFile = false;

    /**
     * Fields are assigned before initRequest because it reads musicWrapper, hash and quality.
     */
    public PlayFallbackTask(KGMusicWrapper wrapper, String hash, int quality, boolean isCloudFile) {
        this.musicWrapper = wrapper;
        this.hash = hash;
        this.quality = quality;
        this.isCloudFile = isCloudFile;
        initRequest();
    }

    @Override
    public boolean shouldPause() {
        return true;
    }

    @Override
    public void onResume() {
        // The checks run in order, and whichever holds first leads to the same switch; when none
        // holds, resuming does nothing. isLocalAvailable was computed once at construction, while
        // the others are re-read now.
        if (isLocalAvailable) {
            switchQuality();
        } else if (isDownloaded()) {
            switchQuality();
        } else if (isAllQualityFree()) {
            switchQuality();
        } else if (QualityPolicy.requiresPayment(quality)) {
            switchQuality();
        }
    }

    @Override
    public boolean shouldRunTask() {
        // Only a non-paid quality with a listener goes through the listener, and the task then
        // runs (true) without switching.
        if (listener != null && !QualityPolicy.requiresPayment(quality)) {
            int messageCode;
            if (quality == AudioQuality.QUALITY_HIGHEST.getType()) {
                messageCode = QualityPolicy.getHighestQualityMode();
            } else {
                messageCode = QualityPolicy.getDefaultQualityMode();
            }
            // Modes 0, 2 and 3 call onError with 1 and 10002 plus a hash value from the hash and
            // mix id; a null wrapper gives mix id 0 and an empty collection id. Other modes send a
            // message only when logged out.
            if (messageCode == 0 || 2 == messageCode || 3 == messageCode) {
                listener.onError(quality, 1, 10002, FunnelEntity.buildHashValue(hash, musicWrapper == null ? 0L : musicWrapper.getMixId()), musicWrapper == null ? "" : musicWrapper.getGlobalCollectionId());
                return true;
            } else if (!CommonEnvManager.isLoggedIn()) {
                listener.onMessage("付费");
            }
            return true;
        }
        // A paid quality, or a missing listener, switches straight away and tells the caller not
        // to run the task.
        switchQuality();
        return false;
    }

    /** The song (mix id or hash) has a finished download (state 3) in this quality. */
    public final boolean isDownloaded() {
        if (musicWrapper == null) {
            return false;
        }
        DownloadTask task = DownloadTaskDao.findTaskByMixIdOrHash(musicWrapper.getMixId(), hash);
        return task != null && task.getDownloadstate() == 3 && task.getQuality() == quality;
    }

    public final boolean isAllQualityFree() {
        // False until initRequest has set a transfer entity, which it only does for a non-null
        // wrapper.
        return transferEntity != null && ExtraSongParser.isAllFree(transferEntity.getAll_quality_free());
    }

    public final void initRequest() {
        FeeTaskParams params = new FeeTaskParams();
        params.setName("Listen");
        params.setMessage("play");
        params.setDetail("playerPage");
        params.setCode(0);
        setParams(params);
        if (musicWrapper != null && musicWrapper.isConstructFromKGmusic()) {
            setStatusCode(musicWrapper.getKgmusic().getSongSource());
        }
        // loadItems returns null, so this task carries no item list.
        setItems(loadItems());
        isLocalAvailable = SongChargeUtil.checkLocalAvailable(musicWrapper, hash, quality);
        if (musicWrapper != null) {
            setTransferEntity(ChargeUtil.buildTransferEntity(musicWrapper.getSongSource()));
        }
    }

    public final boolean canPlayWithoutDownload() {
        // True only when the song is neither downloaded in this quality nor free in all qualities;
        // passed as the last argument of trySwitchQuality.
        return !isDownloaded() && !isAllQualityFree();
    }

    public final boolean switchQuality() {
        // Keeps a task whose song is no longer the one in the player from switching the new song.
        if (!PlaybackServiceUtil.isSameWrapper(musicWrapper)) {
            return false;
        }
        boolean requiresCheck = QualityPolicy.requiresPayment(quality);
        // A logged-out user asking for super quality gets the login page from the current holder's
        // activity, when there is one, and no switch.
        if (!CommonEnvManager.isLoggedIn() && quality == AudioQuality.QUALITY_SUPER.getType()) {
            if (FrameworkUtil.getCurrentHolder() != null) {
                LoginChain.getInstance().getNavigator().openLogin(FrameworkUtil.getCurrentHolder().getActivity(), "其他");
            }
            return false;
        }
        if (QualityPurchaseHelper.trySwitchQuality(hash, quality, requiresCheck, canPlayWithoutDownload())) {
            if (LogUtils.isDebug) {
                LogUtils.debug(TAG, "switchMusicQuality hash:" + hash);
            }
            EventBus.getDefault().post(new QualityChangedEvent(isCloudFile, quality));
            String networkTip = "";
            // The extra tip is added only for super quality when NetworkUtil reports no available
            // network; the toast names the cloud file or the quality.
            if (AudioQuality.QUALITY_SUPER.getType() == quality && !NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                networkTip = "\n  请注意网络流量";
            }
            ToastUtils.showStatusToast(KGCommonApplication.getContext(), true, "已切换到" + (isCloudFile ? "云盘文件" : StringUtils2.getQualityName(quality)) + networkTip);
            return true;
        }
        return false;
    }

    @Override
    public boolean isFinished() {
        // True only when all three of onResume's first checks (local copy, download, all-quality
        // free) fail.
        return !isLocalAvailable && !isDownloaded() && !isAllQualityFree();
    }

    @Override
    public List<FeeHolder<KGMusicWrapper>> loadItems() {
        if (LogUtils.isDebug) {
            LogUtils.info(TAG, "initResourceList");
        }
        return null;
    }

    @Override
    public int mapErrorCode(int errorCode) {
        // Paid qualities retry the switch; the mapped code is 1 whatever errorCode was.
        if (QualityPolicy.requiresPayment(quality)) {
            switchQuality();
        }
        return 1;
    }

    @Override
    public boolean acceptItem(FeeHolder<KGMusicWrapper> holder) {
        return false;
    }

    @Override
    public Resource toResource(KGMusicWrapper media) {
        return null;
    }
}
