/*
 * Checks whether a batch of songs passed in through a Bundle may be downloaded, then queues the
 * ones that may. The constructor reads flags and the requested quality from the Bundle and counts
 * songs whose charge bits mark them. prepareItems runs filterSongs, which fills resultItems with
 * blocked fee holders, recounts forbiddenCount and drops forbidden songs from songs.
 * handleDownloadRequest turns those results and a ChargeHelper status code into a dialog, a login
 * request or a go-ahead to the host. handleSelection later passes the remaining songs to
 * splitAndDownload and downloadSongs, which build KGFile records, register them with
 * FileServiceUtil and DownloadTaskDao, start them and broadcast the list; all steps share
 * inherited fields such as items, songs, resultItems, errorCode and forbiddenCount.
 */
package app.download.fee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.musicfees.entity.MulityDownloadInfo;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import app.env.EnvStore;
import app.music.playback.FeeHolder;
import app.music.playback.PlaybackHelper;
import fee.task.FeeTaskParams;
import app.util.LogUtils;
import app.account.EqualizerPrefs;
import app.media.CollectionUtils;
import app.download.db.DownloadTaskDao;
import app.download2.DownloadStarter;
import app.download.fee.type.AudioTypes;
import app.download.quality.FeeStatus;
import app.download.quality.NorraTiaSongUtil;
import app.download.quality.QualityPolicy;
import app.funnel.FunnelEntity;
import app.download.task.DownloadTaskBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Fee task for downloads; fields such as host, items, songs, resultItems, errorCode, totalCount
 * and targetQuality are not declared here and come from BaseDownloadTask.
 */
public class FeeDownloadTask extends BaseDownloadTask {

    /**
     * Log tag used by handleDownloadRequest's status logging.
     */
    public static String TAG = "d";

    /**
     * handleSelection compares its id with this value: a match filters items one by one, any other
     * id downloads every song in songs.
     */
    public static int REQUEST_CODE_SELECT = 1001;

    /**
     * Read only in handleDownloadRequest's cloud branch, where a logged-in user with this false
     * gets host.proceed() at once.
     */
    public boolean needLogin;
    /**
     * Set in prepareItems by CloudMusicChecker, and only when the task holds a download coupon.
     */
    public boolean musicDownloaded;
    /**
     * Set true by status codes 2, 3, 4, 5, 7, 15 and 16; while true, handleDownloadRequest skips
     * the music package check.
     */
    public boolean hasChargedSongs = false;
    /**
     * Loaded from the Bundle key "is_need_skip_authentication"; when true, isItemBlocked returns
     * false for every item.
     */
    public boolean skipAuthentication = false;
    /**
     * Set by filterSongs for a single-item batch; it triggers CommonEnvManager.checkMusicPackage()
     * only while hasChargedSongs is false.
     */
    public boolean showFeeHint = false;
    /**
     * Set by checkQualityFeesDialog; handleSelection reads it once and clears it.
     */
    public boolean qualityDialogNeeded = false;
    /**
     * When true, downloadSongs still registers files and tasks but starts none of them.
     */
    public boolean offlineOnly = false;
    /**
     * Quality asked for in the Bundle; it is separate from the inherited targetQuality, which
     * applyQuality sets and which snaps each song's quality.
     */
    public AudioQuality quality = AudioQuality.QUALITY_STANDARD;
    public boolean skipBad = false;
    public boolean downloadCancelled = false;
    /**
     * Loaded from "is_download_all_cloudmusic"; together with cloudMode it makes downloadSongs
     * take quality and file data from each song's cloud info.
     */
    public boolean cloudDownloadAll = false;
    /**
     * Written only through setCloudMode.
     */
    public boolean cloudMode = false;
    /**
     * Loaded from "is_download_need_cloud_tracker"; it keeps cloud info on songs and lets
     * forbidden songs that have cloud info stay in songs.
     */
    public boolean cloudTrackerNeeded = false;

    /**
     * Built during field initialisation, before any constructor body runs, with this task as its
     * owner; downloadSongs uses it for the paid maps, song conversion and per-task start
     * decisions.
     */
    public DownloadDispatcher dispatcher = new DownloadDispatcher(this);

    /**
     * True only when the constructor gets exactly one song and that song has a non-empty download
     * coupon.
     */
    public boolean hasDownloadCoupon;

    public FeeDownloadTask() {
    }

    @Override
    public boolean isCopyrightRestricted() {
        return super.isCopyrightRestricted();
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    @Override
    public boolean canDownload() {
        // Always true, so the decision falls to handleDownloadRequest.
        return true;
    }

    @Override
    public boolean handleDownloadRequest() {

        // Cloud gate: logged-out users stop here with nothing shown, logged-in users with
        // needLogin false proceed at once, and cloudMode stops. Otherwise the fee checks below
        // run.
        if ((cloudDownloadAll || cloudTrackerNeeded) && host != null) {
            if (!CommonEnvManager.isLoggedIn()) {
                return true;
            }
            if (!needLogin) {
                host.proceed();
                return true;
            }
            if (cloudMode) {
                return true;
            }
        }

        if (host != null) {
            EnvStore.getInstance().setBooleanValue(45, false);
            // When every song is forbidden or every item needs buying, one dialog explains why and
            // nothing downloads. The scene stays "music" unless a forbidden message reports that
            // the user is not a member, in which case it becomes "forbidden".
            if (isAllCharged()) {
                String scene = "music";
                String msg = "";
                if (hasMultipleUnpublished()) {
                    msg = KGCommonApplication.getContext().getResources().getString(R.string.fees_dialog_message_copyright_forbidden_multiple_unpublished);
                } else if (isCopyrightRestricted()) {
                    if (isListenFreeForbidden()) {
                        msg = KGCommonApplication.getContext().getResources().getString(R.string.fees_dialog_message_listenfree_download_forbidden);
                    } else {
                        // isFreeToDownload is also true when the first item has no goods. Setting
                        // downloadCancelled makes handleSelection do nothing later.
                        if (isFreeToDownload()) {
                            downloadCancelled = true;
                            return false;
                        } else {
                            // A count above one picks the plural forbidden message; one or zero
                            // picks the single-song message.
                            if (forbiddenCount > 1) {
                                ForbiddenMessages.ForbiddenMessage message = ForbiddenMessages.downloadForbiddenMultipleMessage();
                                scene = message.isMember ? "music" : "forbidden";
                                msg = message.text;
                            } else {
                                ForbiddenMessages.ForbiddenMessage message = ForbiddenMessages.downloadForbiddenMessage();
                                scene = message.isMember ? "music" : "forbidden";
                                msg = message.text;
                            }
                        }
                    }
                } else {
                    msg = KGCommonApplication.getContext().getResources().getString(R.string.fees_dialog_message_copyright_forbidden_unpublished);
                }

                host.showDialogByType(msg, scene, null);
                return true;
            }
            // Drops from songs every item whose goods need buying, and snaps each song's quality
            // to the nearest one available for targetQuality.
            removeChargedSongs();

            // The dialog text uses a generic phrase unless the batch is a single song with a named
            // goods; for a goods named X the text gets "X" with quotes around it.
            boolean bSingleSong = songs != null && songs.size() == 1;
            String songName = "本歌曲";
            if (bSingleSong && resultItems != null && resultItems.size() > 0 && resultItems.get(0) != null
                    && resultItems.get(0).getGoods() != null && !TextUtils.isEmpty(resultItems.get(0).getGoods().getName())) {
                songName = "\"" + resultItems.get(0).getGoods().getName() + "\"";
            }

            resetState();
            // ChargeHelper derives the code from resultItems as filterSongs left them, the
            // single-song flag and the requested quality; the switch below maps each code to a
            // dialog or an action.
            int statueCode = ChargeHelper.getInstance().getStatusCode(resultItems, this, bSingleSong, getQuality2());
            // For a single song, every code except 9 and 13 tells the host the song was checked,
            // provided the first result item has both goods and a value.
            if (statueCode != 9 && statueCode != 13 && isSingleSong()) {
                FeeHolder<KGSong> psongItem = resultItems.get(0);
                if (psongItem != null && psongItem.getGoods() != null && psongItem.getValue() != null) {
                    psongItem.getGoods();
                    host.notifySongChecked();
                }
            }

            if (LogUtils.toastEnabled) {
                LogUtils.info(TAG, "[" + statueCode + ";" + bSingleSong + "]");
            }
            switch (statueCode) {
                // Code 1 opens the VIP dialog through host.onFeeChecked(true).
                case 1:
                    showVipDialog();
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 15:
                // These codes gate the first result item through AccessControl. The builder gets
                // the status code as index and the host's source path as tag, and hasChargedSongs
                // is set whether or not a dialog appears.
                case 16: {
                    LoadingHelper.setPending(true);
                    boolean isMyAse = false;
                    AccessControl.Builder builder1 = new AccessControl.Builder();
                    builder1.withIndex(statueCode);
                    builder1.withTag(host.getSourcePath());
                    FeeHolder<KGSong> psongItem = resultItems.get(0);

                    // A song from the user's own assets gets the expired-membership message.
                    // Otherwise a NorraTia song under an enabled FeeStatus gets a message that
                    // depends on login, and anything else gets the default package message.
                    if (psongItem != null && psongItem.getValue() != null && psongItem.getValue().isFromMyAsset()) {
                        isMyAse = true;
                    }

                    if (isMyAse) {
                        builder1.showMessage("您的音乐包会员已过期，可续费后下载");
                    } else if (FeeStatus.isEnabled() && psongItem != null && psongItem.getGoods() != null
                            && NorraTiaSongUtil.isNorraTiaSong(psongItem.getGoods())) {
                        if (CommonEnvManager.isLoggedIn()) {
                            builder1.showMessage(KGCommonApplication.getContext().getString(R.string.kg_music_pkg_download_msg_logined_v2));
                        } else {
                            builder1.showMessage(KGCommonApplication.getContext().getString(R.string.kg_music_pkg_download_msg_no_login_v2));
                        }
                    } else {
                        builder1.showMessage(KGCommonApplication.getContext().getString(R.string.kg_music_pkg_download_msg_v1));
                    }
                    // When every song is forbidden, isAllowed is never called and the dialog
                    // always shows. Logged-out users are told to log in before opening the
                    // package.
                    if (isAllSongsCounted() || !AccessControl.isAllowed(host, resultItems.get(0), builder1)) {
                        String message = "应版权方要求，下载" + songName + "需"
                                + (CommonEnvManager.isLoggedIn() ? "要" : "登录后")
                                + "开通音乐包";
                        host.showDialogByType(message, "download_music_dialog", null);
                    }
                    hasChargedSongs = true;
                    break;
                }
                // Codes 6 and 8 show the VIP dialog with the same login-dependent wording.
                case 6:
                case 8: {
                    String message = "应版权方要求，下载" + songName + "需" + (CommonEnvManager.isLoggedIn() ?
                            "要" : "登录后") + "开通VIP";
                    host.showDialogByType(message, "vip", null);
                    break;
                }
                // Code 10 stops only when checkVipBalance(1) has shown a quota dialog; otherwise
                // control falls through into default.
                case 10:
                    if (checkVipBalance(1)) {
                        break;
                    }
                default:
                    // Code 14 may end here with a multi-download dialog. After that, a logged-out
                    // user with any chargeable song is sent to login.
                    if (checkMultiDownloadLimit(statueCode)) {
                        return true;
                    }
                    if (!CommonEnvManager.isLoggedIn() && hasChargeableSong()) {
                        host.goToLogin("");
                        return true;
                    }
                    // work out which kind of dialog to show by value of errorCode
                    if ((getDownloadMode() & 2) > 0) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.info(TAG, "showFeesDialog after donload select dialog");
                        }
                        if (checkQualityFeesDialog()) {
                            if (LogUtils.toastEnabled) {
                                LogUtils.info(TAG, "checkFreeQualityFeesDialog return true");
                            }
                            return true;
                        }
                        showSelectDialog();
                        return false;
                    }
                    if ((getDownloadMode() & 1) > 0) {
                        downloadWithSelectedQuality();
                        if (!hasChargedSongs && showFeeHint) {
                            CommonEnvManager.checkMusicPackage();
                        }
                        return false;
                    }
                    // Clears the pending loading flag before handing control back to the host.
                    LoadingHelper.setPending(false);
                    host.proceed();
                    break;
                // Code 11 shows the offline radio tip and code 12 does nothing; both still reach
                // the package check after the switch.
                case 11:
                    host.showOfflineRadioTip();
                    break;
                case 12:
                    break;
            }
            // The same hint check runs on the bit-1 path before its early return, so every path
            // that ends the switch normally gets it.
            if (!hasChargedSongs && showFeeHint) {
                CommonEnvManager.checkMusicPackage();
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug("statueCode", "" + statueCode);
            }
        }

        return true;
    }

    /**
     * Empty hook; checkQualityFeesDialog calls it with the first song's fee source, not with a
     * quality.
     */
    public void onModeChanged(int mode) {

    }

    public void onQualityChanged(int quality) {

    }

    /**
     * Iterates a copy of items. An empty list gives false, as does any item that
     * ChargeUtil.isDownloadable rejects.
     */
    public boolean isAllDownloadable() {
        List<FeeHolder<KGSong>> itemlist = new ArrayList<>(items);
        int size = itemlist.size();
        if (size == 0) {
            return false;
        }

        for (FeeHolder<KGSong> songItem : itemlist) {
            if (!ChargeUtil.isDownloadable(songItem)) {
                return false;
            }

        }

        return true;
    }

    /**
     * Always false here, so checkQualityFeesDialog never treats the batch as exempt.
     */
    public boolean isQualityFeeExempt() {
        return false;
    }

    /**
     * Acts only for QUALITY_HIGHEST and QUALITY_SUPER. It returns true when it flagged a login
     * need or gated a quality dialog, and handleDownloadRequest then stops without showing the
     * select dialog.
     */
    public final boolean checkQualityFeesDialog() {
        AudioQuality tempQuality = quality;
        if (tempQuality != AudioQuality.QUALITY_HIGHEST && tempQuality != AudioQuality.QUALITY_SUPER) {
            return false;
        }
        if (!isPaused() && !isAllDownloadable() && !isQualityFeeExempt()) {
            List<KGSong> songList = getSongs();
            // With no songs the fee source is -1, the hash null, mixId 0 and the collection id
            // empty. Otherwise all four come from the first song at the requested quality.
            int feeSource = (songList != null && songList.size() > 0) ? songList.get(0).getQualityFeeSource() : -1;
            String fileHash = null;
            long mixId = 0;
            String globalCollectionId = "";
            if (songList != null && songList.size() >= 1) {
                fileHash = songList.get(0).getQualityHash(quality.getType());
                mixId = songList.get(0).getMixId();
                globalCollectionId = songList.get(0).getGlobalCollectionId();
            }

            // Runs only when some item is forbidden at this quality and the quality is not free.
            if (hasQualityForbidden() && !QualityPolicy.isFreeQuality(quality.getType())) {
                onQualityChanged(feeSource);
                // When a logged-out user asks for a quality that needs login, the task marks the
                // dialog as needed and reports itself finished, without building any access
                // request.
                if (!CommonEnvManager.isLoggedIn() && QualityPolicy.needsLogin(quality.getType())) {
                    setQualityDialogNeeded(true);
                    onDownloadFinished();
                    return true;
                }
                AccessControl.Builder builder1 = new AccessControl.Builder();
                builder1.withIndex(2);
                builder1.withTag(FunnelEntity.buildHashValue(fileHash, mixId));
                builder1.showText(globalCollectionId);

                // For the highest quality, a VIP level of 1 is lowered to 0 for logged-out users,
                // so they always get the member message and the plain mode. The other quality,
                // super, uses the lossless VIP level instead.
                if (quality.getType() == AudioQuality.QUALITY_HIGHEST.getType()) {
                    int vipd1 = QualityPolicy.getHighQualityVipLevel();
                    if (!CommonEnvManager.isLoggedIn() && vipd1 == 1) {
                        vipd1 = 0;
                    }
                    if (vipd1 == 0) {
                        builder1.showMessage("开通会员即享高品音质下载特权，享受优质音乐");
                        builder1.setDuration(AccessControl.mode);
                    } else {
                        builder1.setDuration(AccessControl.defaultMode);
                        builder1.showMessage("开通豪华VIP即享高品音质下载特权，享受优质音乐");
                    }
                } else if (QualityPolicy.getLosslessVipLevel() == 0) {
                    builder1.showMessage("开通会员即享无损音质下载特权，步入高保真世界");
                    builder1.setDuration(AccessControl.mode);
                } else {
                    builder1.setDuration(AccessControl.defaultMode);
                    builder1.showMessage("开通豪华VIP即享无损音质下载特权，步入高保真世界");
                }

                // The host's quality dialog appears only when AccessControl refuses.
                // qualityDialogNeeded is set in both cases, so handleSelection will check the
                // target quality.
                if (!AccessControl.isAllowed(host, null, builder1)) {
                    host.showQualityDialog(quality.getType(), 2, feeSource,
                            FunnelEntity.buildHashValue(fileHash, mixId), globalCollectionId);
                }
                setQualityDialogNeeded(true);
                return true;
            }
        }

        return false;
    }

    /**
     * Same host call as the last step of downloadWithSelectedQuality; showVipDialog passes true
     * instead.
     */
    public void showSelectDialog() {
        host.onFeeChecked(false);
    }

    /**
     * Does nothing unless mode bit 1 is set, and throws when the quality is QUALITY_NONE. It saves
     * the quality as the default selection, which downloadSongs later reads for filterByQuality,
     * and snaps every song to it before telling the host.
     */
    public void downloadWithSelectedQuality() {
        if ((errorCode & 1) > 0) {
            int qualityInt = quality.getType();
            AudioQuality quality_tmp = quality;

            if (quality_tmp == AudioQuality.QUALITY_NONE) {
                throw new RuntimeException(
                        "mBundle MusicSelectDialog.DOWNLOAD_QUELITY_TYPE is empty");
            }
            EqualizerPrefs.getInstance().setDefaultQualitySelect(qualityInt);
            this.applyQuality(quality_tmp);
            host.setDownloadQuality(qualityInt);
            host.onFeeChecked(false);
        }
    }

    public ArrayList<KGSong> getSongs() {
        return songs;
    }

    /**
     * The inherited errorCode is used as the mode bit word; setDownloadMode writes it directly.
     */
    public int getDownloadMode() {
        return errorCode;
    }

    /**
     * Returns null unless mode bit 1 is set and at least one song is forbidden; with 3 forbidden
     * songs the tip gives that count of 3.
     */
    public String getUnauthorizedTip() {
        String retStr = null;
        if ((errorCode & 1) > 0 && forbiddenCount > 0) {
            retStr = "所选歌曲有" + forbiddenCount + "首无版权，不支持升级";
        }
        return retStr;
    }

    public AudioQuality getQuality2() {
        return quality;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean isSkipBad() {
        return skipBad;
    }

    public void setQuality(AudioQuality quality) {
        this.quality = quality;
    }

    /**
     * Loads items when needed; a null or empty list gives false. Otherwise it is true as soon as
     * one item is forbidden at the requested quality.
     */
    public final boolean hasQualityForbidden() {
        List<FeeHolder<KGSong>> itemlist = getItemsOrLoad();
        if (itemlist == null || itemlist.size() == 0) {
            return false;
        }
        AudioQuality type = this.quality;
        for (FeeHolder<KGSong> item : itemlist) {
            if (ChargeUtil.isQualityForbidden(item, type)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Applies only to status 14 with neither mode bit set. A missing music package shows the
     * multi-download dialog. Without unlimited quota, the package price for resultItems is
     * compared with the remaining quota; for example, a price of 5 against a quota of 3 shows the
     * dialog and returns true.
     */
    public final boolean checkMultiDownloadLimit(int statusCode) {
        if ((getDownloadMode() & 2) <= 0 && (getDownloadMode() & 1) <= 0 && 14 == statusCode) {
            if (!CommonEnvManager.checkMusicPackage()) {
                host.showDialogByType(null, "mulity_download_music_dialog", null);
                return true;
            }
            if (!CommonEnvManager.hasUnlimitedQuota()) {
                List<FeeHolder<KGSong>> list = new ArrayList<>();
                list.addAll(resultItems);
                MulityDownloadInfo info = ChargeHelper.getInstance().getMulityDownloadInfo(list, this, getQuality2());
                if (info.pkgPrice > CommonEnvManager.getDownloadQuota()) {
                    if (LogUtils.toastEnabled) {
                        LogUtils.info("fee-log",
                                "份额不够--" + info.pkgPrice + "--剩下：" + CommonEnvManager.getDownloadQuota());
                    }
                    host.showDialogByType(null, "mulity_download_music_dialog", null);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty or null list gives false. A null holder, or one without goods, ends the loop with
     * true, and so does any goods that ChargeUtil.isChargeable accepts.
     */
    public boolean hasChargeableSong() {//满足条件的歌曲都是判断为有收费的歌
        List<FeeHolder<KGSong>> items = getItemsOrLoad();

        if (items == null || items.size() == 0) {
            return false;
        }

        for (FeeHolder<KGSong> songItem : items) {
            if (songItem != null
                    && songItem.getGoods() != null) {
                Goods plist = songItem.getGoods();
                resolveGoods(plist);
                if (!ChargeUtil.isChargeable(plist)) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isOfflineOnly() {
        return offlineOnly;
    }

    public void setQualityDialogNeeded(boolean needQualityDialog) {
        this.qualityDialogNeeded = needQualityDialog;
    }

    public boolean isQualityDialogNeeded() {
        return qualityDialogNeeded;
    }

    /**
     * True when all songs are forbidden. Otherwise it needs a non-empty list with a non-null first
     * item and every item needing purchase; one item that does not need buying gives false.
     */
    public boolean isAllCharged() {
        if (this.isAllSongsCounted()) {
            return true;
        }

        if (items != null && items.size() > 0 && items.get(0) != null) {
            for (int i = 0; i < items.size(); i++) {
                FeeHolder<KGSong> item = items.get(i);
                // A goods charge, when present, replaces the song's own charge.
                int itemCharge = item.getValue().getCharge();
                itemCharge = (item.getGoods() != null) ? item.getGoods().getCharge() : itemCharge;
                if (!ChargeUtil.needBuy(itemCharge)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 所有的歌曲都无权重,无法下载
     */
    public boolean isAllSongsCounted() {
        // The totalCount check keeps an empty batch (0 of 0) from counting; 3 forbidden out of 3
        // gives true, 2 out of 3 gives false.
        return totalCount > 0 && forbiddenCount == totalCount;
    }

    public void setDownloadMode(int mode) {
        this.errorCode = mode;
    }

    /**
     * Starts true and turns false only when the first item's goods exist and are either
     * free-charge or listen-free; missing items or goods leave it true.
     */
    public final boolean isFreeToDownload() {
        boolean isFreeToDownload = true;
        if (items != null && items.size() > 0 && items.get(0) != null) {
            Goods plist = items.get(0).getGoods();
            resolveGoods(plist);
            if (plist != null) {
                if (ChargeUtil.isFreeCharge(plist.getCharge()) || ChargeUtil.isListenFree(plist)) {
                    isFreeToDownload = false;
                }
            }
        }
        return isFreeToDownload;
    }

    /**
     * @return 是受版权保护的, 收听免费的品质不满足时
     */
    public final boolean isListenFreeForbidden() {
        boolean isListenFreeForbidden = true;
        if (items != null && items.size() > 0 && items.get(0) != null) {
            Goods plist = items.get(0).getGoods();
            resolveGoods(plist);
            if (plist != null) {
                if (ChargeUtil.isFreeCharge(plist.getCharge()) || !ChargeUtil.isListenFree(plist)) {
                    isListenFreeForbidden = false;
                }
            }
        }
        return isListenFreeForbidden;
    }

    /**
     * Counts non-null items whose goods are unpublished. For example, two unpublished with
     * forbiddenCount 2 gives true, two with forbiddenCount 3 gives false, and a single one always
     * gives false.
     */
    public final boolean hasMultipleUnpublished() {

        int unpublishedCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                FeeHolder<KGSong> songItem = items.get(i);
                if (songItem != null) {
                    Goods plist = songItem.getGoods();
                    resolveGoods(plist);
                    if (plist != null && !ChargeUtil.isPublished(plist)) {
                        unpublishedCount++;
                    }
                }
            }
        }
        if (unpublishedCount > 1 && unpublishedCount == forbiddenCount) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean allowsRetry() {
        return true;
    }

    public boolean isMusicDownloaded() {
        return musicDownloaded;
    }

    @Override
    public List<FeeHolder<KGSong>> getDownloadableItems() {
        ArrayList<KGSong> filteredSongs = songs;
        List<FeeHolder<KGSong>> itemFeeSongs = null;
        if (filteredSongs != null) {

            itemFeeSongs = new ArrayList<>(filteredSongs.size());
            for (KGSong song : filteredSongs) {
                if (!TextUtils.isEmpty(song.getHashValue()) || !TextUtils.isEmpty(song.getHash_320()) ||
                        !TextUtils.isEmpty(song.getSqHash()) || !TextUtils.isEmpty(song.getM4aHash())) {
                    itemFeeSongs.add(new FeeHolder<>(song));
                }
            }
        } else {
            itemFeeSongs = new ArrayList<FeeHolder<KGSong>>(0);
        }
        return itemFeeSongs;
    }

    public boolean isCloudTrackerNeeded() {
        return cloudTrackerNeeded;
    }

    /**
     * A downloadType of 0 counts as single whatever the list size; songs.size() is read only for
     * other types.
     */
    public boolean isSingleSong() {
        return downloadType == 0 || songs.size() == 1;
    }

    public boolean hasDownloadCoupon() {
        return hasDownloadCoupon;
    }

    public final void showVipDialog() {
        host.onFeeChecked(true);
    }

    /**
     * Works on a copy of items and skips holders missing a value or goods. Each remaining song
     * gets the download behaviour and its nearest quality; those needing purchase are removed from
     * songs, while items itself is left unchanged.
     */
    public final void removeChargedSongs() {

        if (items == null || items.size() == 0)
            return;

        List<FeeHolder<KGSong>> tempfItems = new ArrayList<FeeHolder<KGSong>>();
        tempfItems.addAll(items);

        for (FeeHolder feeHolder : tempfItems) {//移除掉所有计费的歌曲
            if (feeHolder == null || feeHolder.getValue() == null || feeHolder.getGoods() == null) {
                continue;
            }

            ((KGSong) feeHolder.getValue()).setBehavior("download");

            ((KGSong) feeHolder.getValue()).setAudioQuality(((KGSong) feeHolder.getValue()).getNearestAudioQuality(targetQuality).getType());

            if (ChargeUtil.needBuy(feeHolder.getGoods().getCharge())) {

                songs.remove(feeHolder.getValue());
            }
        }
    }

    public void onDownloadFinished() {

    }

    //判断Item是否受限
    @Override
    public boolean isItemBlocked(FeeHolder<KGSong> feeHolder) {
        KGSong song = feeHolder.getValue();
        if (skipAuthentication) {
            return false;
        }
        return isStatus1007To1011()
                || isStatus1014()
                || isTerminalStatus()
                || canStart()
                || isStatus16()
                || isStatus18() ? true : isStatus1017() ? true : song == null ? true : (song.getCharge() & 0xccc) > 0 ? true : false;
    }

    @Override
    public void prepareCache() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Must run before handleDownloadRequest, because the status code and dialogs read resultItems
     * and forbiddenCount as left here.
     */
    public void filterSongs() {

        if (items.size() == 1 && items.get(0).getGoods() != null) {
            Goods plist = items.get(0).getGoods();
            resolveGoods(plist);
            if (!ChargeUtil.hasDownloadPrivilege(plist)) {
                if (!ChargeUtil.isChargeable(plist)) {
                    // With no download privilege, non-chargeable goods set the hint and chargeable
                    // goods with a valid privilege clear it; every other case leaves it as it was.
                    showFeeHint = true;
                } else if (ChargeUtil.isPrivilegeValid(plist.getPrivilege())) {
                    showFeeHint = false;
                }
            }
        }

        // The existing list is cleared rather than replaced, so callers holding it see the new
        // contents.
        if (resultItems != null) {
            resultItems.clear();
        } else {
            resultItems = new ArrayList<>();
        }
        List<FeeHolder<?>> chargedItems = new ArrayList<>();

        if (items == null || items.size() == 0) {
            return;
        }

        // In the init status, a blocked first item that cannot download directly but has a
        // download privilege becomes the only result item. This path returns before forbiddenCount
        // is recounted.
        if (isStatusInit() && items.size() > 0 && isItemBlocked(items.get(0))) {
            Goods plist = items.get(0).getGoods();
            resolveGoods(plist);
            if (plist != null) {
                plist = items.get(0).getGoods();
                resolveGoods(plist);
                if (!ChargeUtil.canDownloadDirectly(plist)) {
                    plist = items.get(0).getGoods();
                    resolveGoods(plist);
                    if (ChargeUtil.hasDownloadPrivilege(plist)) {
                        resultItems.add(items.get(0));
                        return;
                    }
                }
            }
        }

        List<FeeHolder<KGSong>> forbiddenItems = new ArrayList<>();
        // Recounted from each goods, replacing the constructor's count from song charge bits.
        forbiddenCount = 0;
        for (FeeHolder<KGSong> item : items) {
            if (item == null || item.getGoods() == null) {
                continue;
            }
            Goods plist = item.getGoods();
            resolveGoods(plist);
            if (ChargeUtil.needBuy(plist.getCharge())) {
                addIfChargeable(chargedItems, item);
                recordSong(item.getValue());
            }

            plist = item.getGoods();
            resolveGoods(plist);
            // Forbidden items skip the blocking check, so they never enter resultItems.
            if (ChargeUtil.isForbidden(plist)) {// 无版权
                forbiddenItems.add(item);
                forbiddenCount++;
                continue;
            }
            if (isItemBlocked(item)) {
                plist = item.getGoods();
                resolveGoods(plist);
                if (!ChargeUtil.canDownloadDirectly(plist)) {
                    resultItems.add(item);
                }
            }
        }

        // A forbidden song stays in songs only when cloud tracking is needed and the song has
        // cloud info.
        if (forbiddenItems.size() > 0) {
            for (FeeHolder<KGSong> item : forbiddenItems) {

                if (!cloudTrackerNeeded || item.getValue() == null || item.getValue().getMusicCloudInfo() == null)
                    songs.remove(item.getValue());
                if (LogUtils.toastEnabled) {

                    LogUtils.debug("filtertest", "remove forbiden song" + item.getValue().getDisplayName());
                }
            }
        }
    }

    /**
     * Adds the holder only when its goods exist, are not free-charge and are not listen-free.
     */
    public final void addIfChargeable(List<FeeHolder<?>> chargedItems, FeeHolder<KGSong> feeItem) {
        if (feeItem == null) {
            return;
        }

        Goods plist = feeItem.getGoods();
        resolveGoods(plist);

        if (plist == null) {
            return;
        }

        if (ChargeUtil.isFreeCharge(plist.getCharge())) {
            return;
        }

        if (!ChargeUtil.isListenFree(plist)) {
            chargedItems.add(feeItem);
        }
    }

    public final void recordSong(KGSong song) {
    }

    @Override
    public int handleSelection(int id) {
        if (downloadCancelled) {
            return 0;
        }
        if (isQualityDialogNeeded()) {
            setQualityDialogNeeded(false);
            if (!QualityPolicy.isFreeQuality(targetQuality.getType())) {
                return 0;
            }
        }
        if (id == REQUEST_CODE_SELECT) {
            List<KGSong> filteredSongs = new ArrayList<>();

            for (FeeHolder<KGSong> feeHolder : items) {

                // Blocked holders are kept only when they have goods that allow direct download;
                // unblocked holders are always kept.
                if (isItemBlocked(feeHolder)) {
                    if (feeHolder.getGoods() == null) {
                        continue;
                    }
                    Goods plist = feeHolder.getGoods();
                    resolveGoods(plist);
                    if (!ChargeUtil.canDownloadDirectly(plist)) {
                        continue;
                    }
                }
                filteredSongs.add(feeHolder.getValue());
            }
            splitAndDownload(filteredSongs);
        } else {
            if (songs != null && songs.size() > 0) {
                splitAndDownload(songs);
            }

        }
        return 0;
    }

    /**
     * Splits by audio type: normal songs go to downloadSongs and special ones to
     * downloadSpecialSongs, and each is called only when its group is non-empty.
     */
    public void splitAndDownload(Collection<KGSong> songs) {
        List<KGSong> specialSongs = new ArrayList<>();
        List<KGSong> normalSongs = new ArrayList<>();
        for (KGSong song : songs) {
            if (AudioTypes.isSpecialType(song.getAudioType())) {
                specialSongs.add(song);
                continue;
            }
            normalSongs.add(song);
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("split.download", "startDownload:" + normalSongs.size() + "/" + specialSongs.size());
        }
        if (CollectionUtils.isNotEmpty(normalSongs)) {
            downloadSongs(normalSongs);
        }
        if (CollectionUtils.isNotEmpty(specialSongs)) {
            downloadSpecialSongs(specialSongs);
        }
    }

    /**
     * The copy made first is what every broadcast carries, so it lists the songs as passed in, not
     * the filtered ones.
     */
    public void downloadSongs(Collection<KGSong> songs) {

        ArrayList<KGSong> songList = new ArrayList<>(songs);

        DownloadStarter.startDownload(0, songs);

        DownloadStarter.startDownload(songs);

        Collection<KGSong> collection = DownloadStarter.filterSongsToDownload(songs, false, true);

        Collection<KGSong> paramsList = null;

        // In full cloud mode only songs whose cloud info has a file hash are kept. Otherwise songs
        // are filtered against the saved default quality.
        if (cloudDownloadAll && cloudMode) {

            paramsList = new ArrayList<KGSong>();
            for (KGSong song : collection) {
                if (song.getMusicCloudInfo() != null && !TextUtils.isEmpty(song.getMusicCloudInfo().getFileHash())) {
                    song.getMusicCloudInfo().getQualityType();
                    paramsList.add(song);
                }
            }

        } else {
            paramsList = SongChargeUtil.filterByQuality(collection, EqualizerPrefs.getInstance().getDefaultQualitySelect(), getItemsOrLoad(), this);
        }

        // With nothing left, the broadcast still goes out, without the "is_have_can_down" extra,
        // and no file is registered.
        if (paramsList == null || paramsList.size() == 0) {
            Intent addIntent = new KGIntent("com.zaltatro.dj.add_to_download_manager");
            addIntent.putParcelableArrayListExtra("download_list", songList);
            BroadcastHelper.sendBroadcast2(addIntent);
            return;
        }
        HashMap<String, Boolean> payedMap = new HashMap<String, Boolean>();
        HashMap<String, Boolean> albumChargedMap = new HashMap<String, Boolean>();
        HashMap<String, Boolean> allQualityFreeMap = new HashMap<String, Boolean>();
        HashMap<KGSong, Boolean> favoredMap = new HashMap<KGSong, Boolean>();

        // The dispatcher fills the paid, album-charged and all-quality-free maps, which are keyed
        // by music hash, and the favoured map, which is keyed by song. When it reports an
        // interruption, nothing is registered and no broadcast is sent.
        dispatcher.loadPayedMaps(payedMap, albumChargedMap, allQualityFreeMap, favoredMap);
        if (dispatcher.isInterrupted()) {
            return;
        }

        KGSong[] sArray = paramsList.toArray(new KGSong[paramsList.size()]);
        dispatcher.prepareSongs(sArray);
        KGMusic[] kgMusics = dispatcher.toMusics(sArray);

        KGFile[] results = new KGFile[sArray.length];
        int i = 0;

        boolean isLossy;
        // isLossy ends false whenever at least one song goes through the loop; its final value
        // picks the download option for registration.
        for (isLossy = true; i < kgMusics.length; ++i) {
            boolean needUploadCloud = false;
            int songQulity;
            // Quality source per song: cloud info in full cloud mode. Also cloud info when cloud
            // tracking applies and the song is favoured, has a mixId of 0 or below, or has a
            // charge that allows cloud download, which also marks it for cloud upload. Otherwise
            // the song's own quality is used and its cloud info is dropped.
            if (cloudDownloadAll && sArray[i].getMusicCloudInfo() != null && cloudMode) {
                songQulity = sArray[i].getMusicCloudInfo().getQualityType();

            } else {

                boolean isFavored = favoredMap.containsKey(sArray[i]);
                if (cloudMode && cloudTrackerNeeded && sArray[i].getMusicCloudInfo() != null
                        && (isFavored || sArray[i].getMusicCloudInfo().getMixId() <= 0L
                        || ChargeUtil.allowsCloudDownload(sArray[i].getCharge()))) {
                    songQulity = sArray[i].getMusicCloudInfo().getQualityType();
                    needUploadCloud = true;
                } else {
                    songQulity = sArray[i].getAudioQuality();
                    kgMusics[i].setMusicCloudInfo(null);
                }

            }

            //既不是云下载,也不是,上传云sq, 就不带tracker了
            if (!cloudDownloadAll && kgMusics[i].getIsMusicCloud() && !cloudTrackerNeeded) {
                kgMusics[i].setMusicCloudInfo(null);
            }

            // The coupon is always set, as an empty string when absent, so it is never left unset.
            results[i] = kgMusics[i].toKGFile(AudioQuality.intToAudioQuality(songQulity));
            if (!TextUtils.isEmpty(kgMusics[i].getDownloadCoupon())) {
                results[i].setDownloadCoupon(kgMusics[i].getDownloadCoupon());
            } else {
                results[i].setDownloadCoupon("");
            }

            // Classid order: single non-cloud songs get 1, then song source 11 sets 13, 2021 sets
            // 201 and 2023 sets 202, and any file still at 0 ends with 1.
            if (isSingleSong()) {
                if (!cloudMode) {
                    results[i].setClassid(1);

                }
            }
            if (kgMusics[i].getSpecialId() == 0) {
                TextUtils.isEmpty(kgMusics[i].getGlobalCollectionId());
            }

            // For cloud downloads whose cloud info has a file hash, the hash, quality, size and
            // user key are replaced with the cloud file's values.
            if ((cloudMode || needUploadCloud) && (cloudDownloadAll || cloudTrackerNeeded)) {
                if (sArray[i].getMusicCloudInfo() != null) {
                    if (!TextUtils.isEmpty(sArray[i].getMusicCloudInfo().getFileHash())) {
                        results[i].setFilehash(sArray[i].getMusicCloudInfo().getFileHash());
                        results[i].setQualitytype(songQulity);
                        results[i].setFilesize(sArray[i].getMusicCloudInfo().getFileLength());
                        results[i].setFileuserkey(KGMusic.makeFileKey(sArray[i].getHashValue(), AudioQuality.intToAudioQuality(songQulity), sArray[i].getMixId()));
                    }
                }
            }

            if (payedMap.containsKey(results[i].getMusichash())) {
                results[i].setHasCharged(true);
            }

            // Album-charged hashes are marked for encrypted download, except in cloud mode or when
            // the task holds a coupon.
            boolean isAlbumChargedFileHash = !cloudMode && !hasDownloadCoupon() && albumChargedMap.containsKey(results[i].getMusichash());
            if (isAlbumChargedFileHash) {
                results[i].setEncryptDownload(true);
            }

            if (isStatus9()) {
                results[i].setIsFree(true);
            }

            if (kgMusics[i].getSongSource() == 11) {
                results[i].setClassid(13);
                results[i].setModule("kUgcLocalFile");
            }

            if (kgMusics[i].getSongSource() == 2021) {
                results[i].setClassid(201);
            }

            if (kgMusics[i].getSongSource() == 2023) {
                results[i].setClassid(202);
            }

            if (results[i].getClassid() == 0) {
                results[i].setClassid(1);
            }

            // Runs after the source checks, so a source-11 file in this map ends with this module
            // instead of the local-file one.
            if (allQualityFreeMap.containsKey(results[i].getMusichash())) {
                results[i].setModule("all_qality_free_down");
            }

            isLossy = false;
        }

        // The returned ids are read by index, in the same order as results and as the tasks built
        // next.
        long[] finalIds = FileServiceUtil.addDownloadFilesReturnIds(results, AudioTypes.getDownloadOption(null, isLossy), false);

        long start = System.currentTimeMillis();
        HashMap<String, FeeHolder<KGSong>> songMap = getSongMap();
        DownloadTask[] dTasks = DownloadTaskBuilder.buildDownloadTasks(null, results, finalIds, batchFlag, songMap, null);
        DownloadTaskDao.insertTasks(dTasks);
        long end = System.currentTimeMillis();

        dispatcher.onTasksAdded(finalIds, results, dTasks);
        boolean isHaveDownload = false;
        // Tasks are skipped when null or when offlineOnly is set. Unless this is a full cloud
        // download, or cloud tracking is on and the classid is 20, the dispatcher is told about
        // the task and may stop it from starting. A positive id starts the file, an id of 0 marks
        // the task finished, and a negative id is skipped.
        if (finalIds != null && finalIds.length > 0) {
            long taskStart = end;
            for (int j = 0; j < finalIds.length; ++j) {
                if (dTasks[j] != null && !offlineOnly) {
                    if (LogUtils.toastEnabled) {
                        taskStart = System.currentTimeMillis();
                    }

                    if (!cloudDownloadAll && (!cloudTrackerNeeded || results[j].getClassid() != 20)) {
                        dispatcher.onTaskAdded(finalIds[j], dTasks[j]);
                        if (LogUtils.toastEnabled) {
                            end += (System.currentTimeMillis() - taskStart);
                        }

                        if (!dispatcher.shouldStartDownload(dTasks[j], targetQuality)) {
                            continue;
                        }
                    }

                    if (finalIds[j] > 0L) {
                        FileServiceUtil.startDownload(finalIds[j]);
                    } else {
                        if (finalIds[j] < 0L || dTasks[j] == null) {
                            continue;
                        }
                        DownloadTaskDao.markTaskFinished(dTasks[j].getSongid(), dTasks[j].getQuality(), dTasks[j].getFileType(), dTasks[j].getMixId());
                    }
                    isHaveDownload = true;
                }
            }
        }

        long end1 = System.currentTimeMillis();

        if (LogUtils.toastEnabled) {

            LogUtils.debug("DownFeeSongPromptMgr", "add Download prompt time:" + (end1 - end));
        }
        if (LogUtils.toastEnabled) {

            LogUtils.debug("timedownload", "startDownload time:" + (end1 - start));
        }

        // "is_have_can_down" is added as false only when no task was started or marked finished.
        Intent addIntent = new KGIntent("com.zaltatro.dj.add_to_download_manager");
        addIntent.putParcelableArrayListExtra("download_list", songList);
        if ((!isHaveDownload)) {
            addIntent.putExtra("is_have_can_down", false);
        }
        BroadcastHelper.sendBroadcast2(addIntent);
    }

    public void downloadSpecialSongs(Collection<KGSong> songs) {
    }

    public void onReset() {
    }

    public void clearState() {
    }

    /**
     * With songs null only the target is stored; otherwise each song is snapped to the nearest
     * quality it has.
     */
    public void applyQuality(AudioQuality quality) {
        this.targetQuality = quality;
        if (songs == null) {
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            KGSong song = songs.get(i);
            song.setAudioQuality(song.getNearestAudioQuality(quality).getType());
        }
    }

    /**
     * Shows a dialog and returns true when the quota is below checkValue and the user is either a
     * normal user or lacks the VIP flag. For example, a quota of 0 against 1 for a normal user
     * gives the quota-used-up dialog.
     */
    public final boolean checkVipBalance(int checkValue) {
        if (resultItems != null && resultItems.size() > 0) {
            resultItems.get(0).getGoods();
        }

        if (CommonEnvManager.getDownloadQuota() < checkValue
                && CommonEnvManager.isNormalUser()) {
            host.showDialogByType("音乐包份额已用完，不能下载该VIP歌曲", "music", null);
            return true;
        }
        if (CommonEnvManager.getDownloadQuota() < checkValue
                && !CommonEnvManager.isVipFlag()) {
            LoadingHelper.setPending(true);
            host.showDialogByType("音乐包份额已用完，升级为豪华音乐包即可下载VIP歌曲", "download_music_dialog", null);
            return true;
        }

        return false;
    }

    @Override
    public Resource toResource(KGSong value) {
        return SongChargeUtil.toResource(value);
    }

    /**
     * Returns its argument unchanged, so the many resolveGoods calls in this class change nothing.
     */
    @Override
    public Goods resolveGoods(Goods goods) {
        return goods;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setCloudMode(boolean cloudMode, boolean unused) {
        this.cloudMode = cloudMode;
    }

    @Override
    public void prepareItems() {
        super.prepareItems();
        if (items != null && items.size() > 0) {

            for (FeeHolder<KGSong> item : items) {
                if (item != null) {
                    item.getGoods();
                }
            }
        }

        clearState();
        resetState();

        filterSongs();

        if (hasDownloadCoupon() && getItemsOrLoad().get(0) != null && getItemsOrLoad().get(0).getValue() != null) {

            CloudMusicChecker detector = new CloudMusicChecker();
            if (getItemsOrLoad().get(0).getGoods() != null) {
                getItemsOrLoad().get(0).getValue().setMixId(getItemsOrLoad().get(0).getGoods().getMixId());
            }

            musicDownloaded = detector.isDownloaded(getItemsOrLoad().get(0).getValue());
            if (LogUtils.toastEnabled) {
                LogUtils.info("fee-log-download", "downloadFeeTask isMusicDownloaded:" + musicDownloaded);
            }
        }
    }

    /**
     * setClassLoader on mBundle runs before the null check below; the Bundle is then read again
     * for quality and download type.
     */
    public FeeDownloadTask(ArrayList<KGSong> songs, Bundle mBundle, boolean bIsKGFmClient) {
        this();
        this.songs = songs;

        this.completed = bIsKGFmClient;
        boolean bSingleSong = songs != null && songs.size() == 1;
        if (bSingleSong) {

            KGSong mSong = songs.get(0);
            if (mSong != null && !TextUtils.isEmpty(mSong.getDownloadCoupon())) {
                bSingleSong = true;
            } else {
                bSingleSong = false;
            }
        }

        // Any batch other than a single song with a coupon gets false.
        hasDownloadCoupon = bSingleSong;

        this.setBundle(mBundle);
        mBundle.setClassLoader(KGCommonApplication.getContext().getClassLoader());

        if (this.bundle != null) {
            this.cloudDownloadAll = this.bundle.getBoolean("is_download_all_cloudmusic", false);
            this.bundle.getBoolean("is_download_all_thirdsong", false);
            this.cloudTrackerNeeded = this.bundle.getBoolean("is_download_need_cloud_tracker", false);
            boolean needDlg = this.bundle.getBoolean("is_show_select_dlg", true);

            // Turning off the select dialog sets mode bit 1, which sends handleDownloadRequest's
            // default path to downloadWithSelectedQuality.
            if (!needDlg) {
                errorCode |= 1;
            }

            skipAuthentication = this.bundle.getBoolean("is_need_skip_authentication", false);
            mBundle.getInt("download_data_sel_mode", 0);
        }

        // The quality defaults to standard when the key is absent.
        int qualityValue = this.bundle.getInt("download_quelity_type", AudioQuality.QUALITY_STANDARD.getType());

        this.quality = AudioQuality.intToAudioQuality(qualityValue);

        this.downloadType = mBundle.getInt("download_type", 0);

        // Status code, source type and source come from the first song only.
        if (songs.size() >= 1) {
            this.setStatusCode(songs.get(0).getSongSource());
            this.setSourceType(songs.get(0).getSourceType());
            this.setSource(songs.get(0).getSource());
        }
        totalCount = this.songs.size();
        forbiddenCount = 0;
        // The task starts paused when there are songs and is unpaused as soon as one song's source
        // is not free, so it stays paused only when every source is free.
        if (songs.size() > 0) {
            setPaused(true);
        }

        for (KGSong song : songs) {
            song.setBehavior("download");
            song.setAudioQuality(song.getNearestAudioQuality(targetQuality).getType());
            // This count is replaced when filterSongs recounts forbidden goods.
            if (isChargeableInQuality(song, targetQuality)) {
                forbiddenCount++;
            }

            if (!ChargeUtil.isFreeSource(song.getSongSource())) {
                setPaused(false);
            }

        }

        clearState();
        resetState();
        // The second setMessage call replaces "download" with the quality name.
        FeeTaskParams transportParams = new FeeTaskParams();
        transportParams.setMessage("download");
        transportParams.setCode(1);
        transportParams.setName("Download");
        transportParams.setMessage(ChargeUtil.getQualityName(targetQuality));
        transportParams.setDetail(PlaybackHelper.getSourceName(statusCode));
        setParams(transportParams);
        getItemsOrLoad();
    }

    public void resetState() {

    }

    /**
     * The quality only has to be non-null; the result comes from the song's charge bits against
     * the mask 0x444. A null argument throws a NullPointerException when reporting is enabled and
     * otherwise returns false.
     */
    public final boolean isChargeableInQuality(KGSong song, AudioQuality quality) {
        if (song != null && quality != null) {
            return (song.getCharge() & 0x444) > 0;
        }
        if (LogUtils.isReportEnabled()) {
            throw null;
        }
        return false;
    }

}
