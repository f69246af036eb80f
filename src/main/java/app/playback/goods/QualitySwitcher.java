/*
 * Runs the quality-switch flow for the current song. showQualityDialog records the song id, hash,
 * mix id and current quality, then requestGoodsInfo starts a RequestGoodsTask. The task looks up
 * the stored music record and requests goods off the main thread. Back on the main thread it
 * builds qualities from the related goods, fills in missing 320 and lossless hashes on the record,
 * merges local files, sorts the list and shows the dialog with the current quality preselected.
 * The outer fields are shared state between these steps and the listener, which maps the chosen
 * position back into qualities and starts a fee check and play.
 */
package app.playback.goods;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.musicfees.mediastore.entity.BaseMediaStoreResult;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.musicfees.entity.FeeCheckTransferEntity;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.studio.autoupdate.R;

import de.greenrobot.event.EventBus;

import app.music.playback.PlaybackHelper;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.rx.check.Preconditions;
import f.j.b.v.log.StringUtils2;
import app.util.ToastUtils;
import app.album.classification.MusicDao;
import app.download.fee.ChargeUtil;
import app.download.fee.SongChargeUtil;
import app.core.framework.fee.GoodsRequester;
import app.norratia.download.FeeUtils;
import app.download.quality.QualityPolicy;
import app.localfile.LocalFileChecker;
import app.playback.event.PlaybackEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QualitySwitcher {
    /**
     * Takes one wrapper and returns the goods result. doInBackground runs off the main thread,
     * while onPostExecute and onCancelled run on it and change the outer list and dialog.
     */
    public class RequestGoodsTask extends AsyncTask<KGMusicWrapper, Integer, BaseMediaStoreResult> {
        /**
         * Records how many resources were requested, so onPostExecute can reject a result whose
         * goods count differs.
         */
        public int goodsCount = 0;
        public KGMusicWrapper wrapper;

        public RequestGoodsTask() {
            this.goodsCount = 0;
        }

        @Override
        public BaseMediaStoreResult doInBackground(KGMusicWrapper... params) {
            // Any call that does not pass exactly one wrapper is rejected.
            Preconditions.checkArgument(params != null && params.length == 1);
            this.wrapper = params[0];
            // A null return leads onPostExecute to mark the song not playable and use local files
            // only. With an empty hash, loadLocalQualities also finds nothing, so the "no
            // qualities" toast appears.
            if (TextUtils.isEmpty(this.wrapper.getHashValue())) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("zlx_quality", "KGMusicWrapper HashValue is null or empty");
                }
                return null;
            }
            // These outer fields are written on the background thread and read later by
            // onPostExecute.
            QualitySwitcher.this.music = MusicDao.findByMixIdAndHash(this.wrapper.getMixId(), this.wrapper.getHashValue());
            if (QualitySwitcher.this.music != null) {
                // A flag is true when the record lacks that hash, so a level 4 or level 5 related
                // goods fills it in later.
                QualitySwitcher.this.needsHash320 = TextUtils.isEmpty(QualitySwitcher.this.music.getHash320());
                QualitySwitcher.this.needsSqHash = TextUtils.isEmpty(QualitySwitcher.this.music.getSqHash());
            }
            if (this.wrapper.isConstructFromKGFile()) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("zlx_quality", "wrapper isConstructFromKGFile");
                }
            } else if (this.wrapper.isConstructFromKGmusic() && LogUtils.toastEnabled) {
                LogUtils.debug("zlx_quality", "wrapper isConstructFromKGmusic");
            }
            params[0] = this.wrapper;
            // The request is built from resources derived from the single wrapper, with a source
            // name taken from the wrapper's song source.
            List<Resource> goodsRequestKgFiles = SongChargeUtil.toResources(Arrays.asList(params));
            this.goodsCount = goodsRequestKgFiles.size();
            return new GoodsRequester().request(goodsRequestKgFiles, PlaybackHelper.getSourceName(this.wrapper.getSongSource()), "download", 1, 0);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("zlx_quality", "RequestGoodsTask onCancelled");
            }
            // A cancelled task posts the loading-off event only while it is still the current
            // task.
            if (QualitySwitcher.this.task == this) {
                EventBus.getDefault().post(new PlaybackEvent((short) 1, false));
            }
        }

        @Override
        public void onPostExecute(BaseMediaStoreResult result) {
            // The event is posted before any early return, so every path below clears the loading
            // state.
            EventBus.getDefault().post(new PlaybackEvent((short) 1, false));
            // The dialog is null if it was dismissed while the request ran, because onDismiss
            // clears the field; the result is then dropped.
            if (QualitySwitcher.this.dialog == null) {
                return;
            }
            // The list is cleared before any check, so entries from an earlier request never reach
            // this dialog.
            QualitySwitcher.this.qualities.clear();
            QualitySwitcher.this.selected = null;
            // One specific local error code ends the flow with a toast and no dialog.
            if (result != null && result.getLocal_error_code() == 2147483646) {
                ToastUtils.showLongText(KGCommonApplication.getContext(), "云盘歌曲不能切换音质");
                return;
            }
            boolean playable;
            // A null result or a zero status skips the remote goods, marks the song not playable
            // and leaves only local files to fill the list.
            if (result != null && result.getStatus() != 0) {
                List<Goods> goods = result.getGoods();
                // A missing or mismatched goods list returns silently, with no toast and no
                // dialog.
                if (goods == null || goods.size() != this.goodsCount) {
                    return;
                }
                Goods firstGoods = (Goods) goods.get(0);
                playable = QualitySwitcher.this.isPlayable(firstGoods);
                // Chargeable first goods stop the flow with a toast.
                if (QualitySwitcher.this.isHighQuality(firstGoods)) {
                    ToastUtils.showLongText(KGCommonApplication.getContext(), "该歌曲暂不支持音质切换");
                    return;
                }
                List<Goods> relate_goods = firstGoods.getRelate_goods();
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("zlx_quality", "goods size: " + relate_goods.size());
                }
                // Related goods map by level: 2 to standard, 4 to highest and 5 to super; other
                // levels and null items add nothing.
                for (Goods relatedGoods : relate_goods) {
                    boolean isBestPriority;
                    if (relatedGoods != null) {
                        int level = relatedGoods.getLevel();
                        GoodsEntry entry;
                        if (level == 2) {
                            entry = new GoodsEntry(relatedGoods.getHash(), "标准音质", QualitySwitcher.this.formatFileSize(relatedGoods), AudioQuality.QUALITY_STANDARD.getType());
                            entry.setGoods(relatedGoods);
                            if (!QualitySwitcher.this.qualities.contains(entry)) {
                                QualitySwitcher.this.qualities.add(entry);
                            }
                            // Ends up as the last level 2 entry seen, and is later handed to the
                            // dialog as its badge fallback.
                            QualitySwitcher.this.selected = entry;
                        }
                        if (level == 4) {
                            entry = new GoodsEntry(relatedGoods.getHash(), "高品音质", QualitySwitcher.this.formatFileSize(relatedGoods), AudioQuality.QUALITY_HIGHEST.getType());
                            entry.setGoods(relatedGoods);
                            // The 320 hash is filled in only when the record lacked it; the size
                            // is copied only when info is present.
                            if (QualitySwitcher.this.needsHash320 && QualitySwitcher.this.music != null) {
                                if (LogUtils.toastEnabled) {
                                    LogUtils.debug("zlx_quality", "需要补全歌曲Hash320");
                                }
                                QualitySwitcher.this.music.setHash320(relatedGoods.getHash());
                                if (relatedGoods.getInfo() != null) {
                                    QualitySwitcher.this.music.setSize320(relatedGoods.getInfo().getFilesize());
                                }
                                MusicDao.updateMusic2(QualitySwitcher.this.music);
                            }
                            if (!QualitySwitcher.this.qualities.contains(entry)) {
                                QualitySwitcher.this.qualities.add(entry);
                            }
                        }
                        if (level == 5) {
                            // True only for goods whose info is present and whose extension is
                            // flac, ignoring case.
                            isBestPriority = relatedGoods.getInfo() != null && QualitySwitcher.this.isFlac(relatedGoods);
                            if (LogUtils.toastEnabled) {
                                LogUtils.error("zzm-dialog", "isBestPriority：" + isBestPriority);
                            }
                            entry = new GoodsEntry(relatedGoods.getHash(), "无损音质", QualitySwitcher.this.formatFileSize(relatedGoods), AudioQuality.QUALITY_SUPER.getType());
                            entry.setGoods(relatedGoods);
                            // A flac item also overwrites a lossless hash that the record already
                            // has.
                            if ((QualitySwitcher.this.needsSqHash || isBestPriority) && QualitySwitcher.this.music != null) {
                                if (LogUtils.toastEnabled) {
                                    LogUtils.debug("zzm", "需要补全歌曲sqHash:" + relatedGoods.getHash() + relatedGoods.getInfo().getFilesize());
                                }
                                QualitySwitcher.this.music.setSqHash(relatedGoods.getHash());
                                if (relatedGoods.getInfo() != null) {
                                    QualitySwitcher.this.music.setSqSize(relatedGoods.getInfo().getFilesize());
                                }
                                MusicDao.updateMusic2(QualitySwitcher.this.music);
                            }
                            // a flac entry replaces an existing lossless entry
                            if (!QualitySwitcher.this.qualities.contains(entry) || isBestPriority) {
                                QualitySwitcher.this.qualities.remove(entry);
                                QualitySwitcher.this.qualities.add(entry);
                            }
                        }
                    }
                }
            } else {
                playable = false;
            }
            // Local files are merged after the remote entries, so a local entry equal to a remote
            // one is skipped and the remote entry, which carries goods, is kept.
            QualitySwitcher.this.loadLocalQualities();
            // The list is put in GoodsEntry's natural order; the dialog rows and the listener's
            // positions both follow this order.
            Collections.sort(QualitySwitcher.this.qualities);
            if (QualitySwitcher.this.qualities.size() == 0) {
                ToastUtils.showLongText(KGCommonApplication.getContext(), "没有找到可切换的音质");
                return;
            }
            QualitySwitcher.this.dialog.getContentLayer(QualitySwitcher.this.listener);
            // Holds the last entry whose priority equals the song's current quality. It stays -1
            // when none match; for example, in sorted [standard, highest] with quality equal to
            // the highest type, it becomes 1.
            int currentIndex = -1;
            for (int i = 0; i < QualitySwitcher.this.qualities.size(); i++) {
                GoodsEntry entry = (GoodsEntry) QualitySwitcher.this.qualities.get(i);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("zlx_quality", "hashType ===> label: " + entry.key + "  quality: " + entry.priority);
                }
                if (entry.priority == QualitySwitcher.this.quality) {
                    currentIndex = i;
                }
            }
            // The array handed to the dialog has the same order as qualities, which the listener
            // indexes by position.
            QualitySwitcher.this.dialog.setQualities((GoodsEntry[]) QualitySwitcher.this.qualities.toArray(new GoodsEntry[QualitySwitcher.this.qualities.size()]));
            QualitySwitcher.this.dialog.getOptionListener(QualitySwitcher.this.selected);
            // When the first goods are playable, the dialog shows no badges.
            QualitySwitcher.this.dialog.setHideBadges(playable);
            KGSong currentSong = PlaybackServiceUtil.getCurrentSong();
            // The dialog is shown only if the playing song is still the one requested and the
            // activity is not finishing.
            if (currentSong != null && currentSong.getId() == QualitySwitcher.this.songId && !QualitySwitcher.this.activity.isFinishing()) {
                QualitySwitcher.this.dialog.showAt(currentIndex);
            }
        }
    }

    public AbsBaseActivity activity;
    public QualityDialog dialog;
    public KGMusic music;
    public boolean needsHash320 = false;
    public boolean needsSqHash = false;
    public QualityDialog.OnQualitySelectedListener listener = new QualityDialog.OnQualitySelectedListener() {
        @Override
        public boolean onQualitySelected(int position) {
            // A negative position starts nothing and returns false.
            if (position < 0) {
                return false;
            }
            boolean needPay;
            GoodsEntry item = (GoodsEntry) QualitySwitcher.this.qualities.get(position);
            // needPay is true only when the entry key contains a fixed marker text.
            if (item.key.contains("云盘文件")) {
                needPay = true;
            } else {
                needPay = false;
            }
            QualitySwitcher.this.sqFetched = true;
            FeeCheckTransferEntity entity = new FeeCheckTransferEntity();
            // The all-quality-free flag is copied only when the goods and their trans param both
            // exist.
            if (!(item.getGoods() == null || item.getGoods().getMusicTransParamEnenty() == null)) {
                entity.setAll_quality_free(item.getGoods().getMusicTransParamEnenty().getAllQualityFree());
            }
            // Nothing is played unless the dialog is still showing and the activity is alive; the
            // method still returns true.
            if (FeeUtils.isDialogShowing(QualitySwitcher.this.dialog) && !QualitySwitcher.this.activity.isFinishing()) {
                // Only chargeable lossless or high-quality goods can pass true as the boolean
                // argument, and only when the quality is not restricted; every other path passes
                // false.
                if (item.priority == AudioQuality.QUALITY_SUPER.getType() || item.priority == AudioQuality.QUALITY_HIGHEST.getType()) {
                    if (item.getGoods() != null) {
                        if (ChargeUtil.isChargeable(item.getGoods())) {
                            if (QualityPolicy.isRestrictedQuality(item.priority)) {
                                PlaybackServiceUtil.checkFeeAndPlay(PlaybackServiceUtil.getCurrentWrapper(), item.title, item.priority, false, entity, needPay, QualitySwitcher.this.activity.getDefaultDialog());
                                QualitySwitcher.this.dialog.dismiss();
                                return true;
                            }
                            PlaybackServiceUtil.checkFeeAndPlay(PlaybackServiceUtil.getCurrentWrapper(), item.title, item.priority, true, entity, needPay, QualitySwitcher.this.activity.getDefaultDialog());
                            QualitySwitcher.this.dialog.dismiss();
                            return true;
                        }
                    }
                }
                PlaybackServiceUtil.checkFeeAndPlay(PlaybackServiceUtil.getCurrentWrapper(), item.title, item.priority, false, entity, needPay, QualitySwitcher.this.activity.getDefaultDialog());
                QualitySwitcher.this.dialog.dismiss();
            }
            return true;
        }
    };
    /**
     * Stays -1 until showQualityDialog copies the quality type from the wrapper's file.
     */
    public int quality = -1;
    public boolean sqFetched;
    public long mixId;
    public String hash;
    /**
     * Shared between the task, which fills it, and the listener, which reads it by position.
     */
    public List<GoodsEntry> qualities = new ArrayList<>(4);
    public long songId;
    public GoodsEntry selected;
    public RequestGoodsTask task;

    public QualitySwitcher(AbsBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * goods.getInfo() must be non-null; the only caller checks it first.
     */
    public final boolean isFlac(Goods goods) {
        if (goods.getInfo().getExtname().equalsIgnoreCase("flac")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for non-null chargeable goods.
     */
    public final boolean isHighQuality(Goods goods) {
        if (goods == null) {
            return false;
        }
        if (ChargeUtil.isChargeable(goods)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for non-null goods that are not unavailable and are permitted.
     */
    public final boolean isPlayable(Goods goods) {
        if (goods == null) {
            return false;
        }
        if (ChargeUtil.isUnavailable(goods) || !ChargeUtil.isPermitted(goods)) {
            return false;
        }
        return true;
    }

    /**
     * Adds one entry for each local file of this hash and mixId whose quality is low, standard,
     * highest or super; other qualities are skipped. These entries carry no goods.
     */
    public final void loadLocalQualities() {
        if (!TextUtils.isEmpty(this.hash)) {
            List<KGFile> files = FileServiceUtil.getLocalFileByHash(this.hash, this.mixId);
            if (files != null) {
                GoodsEntry entry;
                for (KGFile file : files) {
                    if (file != null && LocalFileChecker.isLocal(file)) {
                        AudioQuality quality = AudioQuality.intToAudioQuality(file.getQualitytype());
                        // break and continue have the same effect here, because the switch is the
                        // last statement in the loop body.
                        switch (quality) {
                            case QUALITY_SUPER:
                                entry = new GoodsEntry(file.getMusichash(), "无损音质", file.getFileSizeString(), quality.getType());
                                if (!this.qualities.contains(entry)) {
                                    this.qualities.add(entry);
                                    break;
                                } else {
                                    continue;
                                }
                            case QUALITY_HIGHEST:
                                entry = new GoodsEntry(file.getMusichash(), "高品音质", file.getFileSizeString(), quality.getType());
                                if (!this.qualities.contains(entry)) {
                                    this.qualities.add(entry);
                                    break;
                                } else {
                                    continue;
                                }
                            case QUALITY_STANDARD:
                                entry = new GoodsEntry(file.getMusichash(), "标准音质", file.getFileSizeString(), quality.getType());
                                if (!this.qualities.contains(entry)) {
                                    this.qualities.add(entry);
                                    break;
                                } else {
                                    continue;
                                }
                            case QUALITY_LOW:
                                entry = new GoodsEntry(file.getMusichash(), "流畅音质", file.getFileSizeString(), quality.getType());
                                if (!this.qualities.contains(entry)) {
                                    this.qualities.add(entry);
                                    break;
                                } else {
                                    continue;
                                }
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    public final void requestGoodsInfo(KGMusicWrapper wrapper) {
        // The loading-on event is posted before the new task starts.
        EventBus.getDefault().post(new PlaybackEvent((short) 1, true));
        // Only the newest request may fill the list; an older task is cancelled, and its
        // loading-off event is skipped because a newer request is pending.
        if (this.task != null) {
            this.task.cancel(true);
        }
        this.task = new RequestGoodsTask();
        this.task.execute(new KGMusicWrapper[]{wrapper});
    }

    /**
     * Returns a fixed placeholder text when the goods or their info are missing.
     */
    public final String formatFileSize(Goods goods) {
        if (goods == null || goods.getInfo() == null) {
            return "未知";
        }
        return StringUtils2.formatSize(goods.getInfo().getFilesize());
    }

    public void showQualityDialog(KGMusicWrapper wrapper, int quality) {
        // Without a network, only an error toast is shown.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            // While sound effect mode is on, a toast is shown and no request is made.
            if (PlaybackServiceUtil.isSoundEffectOn()) {
                ToastUtils.makeShortText(KGCommonApplication.getContext(), "试听30秒模式，不能切换音质");
                return;
            }
            // An existing dialog is reused; onDismiss clears the field, so the next call builds a
            // new dialog whose onCreate builds fresh rows.
            if (this.dialog == null) {
                this.dialog = new QualityDialog(this.activity);
            }
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    QualitySwitcher.this.dialog = null;
                }
            });
            KGSong currentSong = PlaybackServiceUtil.getCurrentSong();
            // At this point the dialog is already created but not shown; it is never shown on this
            // path.
            if (currentSong == null || wrapper == null) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("zlx_quality", "kgSong or wrapper is null");
                }
                return;
            }
            this.songId = currentSong.getId();
            this.hash = wrapper.getHashValue();
            this.mixId = wrapper.getMixId();
            // Both flags are reset here, and the task sets them again after the record lookup.
            this.needsHash320 = false;
            this.needsSqHash = false;
            // The wrapper's inner file is read without a null check; its quality type becomes the
            // value used to preselect a row.
            KGFile file = wrapper.getInnerKGfile();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("zhpu_file", "hash:" + file.getFilehash() + ", size:" + file.getFilesize() + "," + "quality " + file.getQualitytype());
            }
            this.quality = file.getQualitytype();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("zlx_quality", "popDialogValdeTix: " + this.quality);
            }
            // The dialog is shown later by the task's onPostExecute, not here.
            requestGoodsInfo(wrapper);
            return;
        }
        ToastUtils.showLongText(KGCommonApplication.getContext(), this.activity.getResources().getString(R.string.common_toast_text_error_network));
    }
}
