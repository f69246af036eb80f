/*
 * Quality-selection dialog for cloud-drive songs, built on MusicSelectDialog. Each override defers
 * to the parent unless isDownloadAllCloud is set. In that case computeSizes sums cloud file
 * lengths into standardSize, and buildQualityItems records extraSize and decides whether the songs
 * count as all third-party or VIP. appendSizeToQualityItems then writes those sizes into the
 * labels. confirmSelection, doDownload and confirmDownload use the same flags
 * (isDownloadFromCloud, isItemVip, isDownloadAllThird) to choose between the cloud path and the
 * parent's download flow.
 */
package com.zaltatro.common.widget.musicselect;

import android.os.Bundle;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.R;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.util.LogUtils;
import app.sleeptimer.ui.cache.SizeFormatter;
import app.util.SystemUtils;
import app.download.fee.ChargeUtil;
import app.download.fee.FeeDownloadTask;
import app.core.feature.fee.ui.dialog.delegate.host.DownloadSelectionCallback;
import app.core.feature.fee.ui.dialog.delegate.host.DownloadHostWrapper;

import java.util.ArrayList;

public class CloudMusicSelectDialog extends MusicSelectDialog {
    public CloudMusicSelectDialog(KGFragmentActivity activity, Bundle bundle, int d, DownloadSelectionCallback flow,
                                  DownloadHostWrapper wrapper, FeeDownloadTask task) {
        super(activity, bundle, d, flow, wrapper, task);
        // The order matters: computeSizes must fill standardSize before appendSizeToQualityItems
        // writes it into the labels. Refreshing the selection afterwards picks up the relabeled
        // items.
        if (isDownloadAllCloud && downloadType != 1) {
            computeSizes();
            appendSizeToQualityItems();
            super.refreshSelectedQuality();
        }
    }

    @Override
    public void appendSizeToQualityItems() {
        if (!isDownloadAllCloud) {
            super.appendSizeToQualityItems();
            return;
        }
        // First used as a flag, where 1 means relabel the first item, and then reused as the
        // quality index into cachedTypes and cachedFileTypes.
        int size;
        if (isDownloadFromCloud) {
            // Only a lone quality item gets a size. For one song the size is shown in MB, and for
            // several songs it is the total, prefixed with "共".
            if (qualityItems.size() == 1) {
                QualityItem item = qualityItems.get(0);
                if (songs.size() == 1) {
                    item.label += "(" + SystemUtils.formatSizeMb(standardSize) + ")";
                } else {

                    item.label += "(共" + SizeFormatter.formatSize(standardSize) + ")";
                }
            }
        } else {
            // With downloadType 1, the parent's labels are kept for several songs. For one song
            // the first item is overwritten with the cloud label below.
            if (downloadType == 1) {
                super.appendSizeToQualityItems();
                if (songs.size() == 1) {
                    size = 1;
                } else {
                    size = 0;
                }
            } else {
                size = 1;
            }
            if (size == 1) {
                QualityItem item = qualityItems.get(0);
                item.label = CLOUD_QUALITY_LABELS;
                // A negative quality type falls back to index 0, so the array lookup below never
                // uses a negative index.
                if (item.quality.getType() >= 0) {
                    size = item.quality.getType();
                } else {
                    size = 0;
                }
                // When the file is already cached for that fee type, the size and the downloaded
                // marker share one pair of parentheses. Otherwise only the size is shown.
                if (isCachedForFeeType(this.cachedTypes[size], this.cachedFileTypes[size])) {
                    item.label += "(" + SystemUtils.formatSizeMb(extraSize);
                    item.label += ", 已下载)";
                } else {
                    item.label += "(" + SystemUtils.formatSizeMb(extraSize) + ")";
                }
            }
        }
    }

    /**
     * 确认下载
     */
    @Override
    public void confirmDownload() {
        // The parent flow runs when some quality is uncached and the selected quality is not
        // cached either. It also runs when the song is not from the cloud and is not both
        // all-third-party and all-cloud. Every other case dismisses the dialog and notifies the
        // provider.
        if ((hasUncachedQuality() && !(isAudioQualityCached())) || (!isDownloadFromCloud && (!isDownloadAllThird || !isDownloadAllCloud))) {
            super.confirmDownload();
            return;
        }
        String title;
        if (downloadType == 1) {
            title = dialogContext.getResources().getString(R.string.kg_download_alreadydownlaod_multi_tips_title);
        } else {
            title = dialogContext.getResources().getString(R.string.kg_download_alreadydownlaod_tips_title);
        }
        // The dialog is dismissed before the provider is notified of the download.
        dismissDialog();
        if (resourceProvider != null) {
            resourceProvider.notifyDownload();
        }
    }

    @Override
    public void doDownload(boolean commit) {
        if (!isDownloadAllCloud) {
            super.doDownload(commit);
            return;
        }

        if (LogUtils.isDebug) {
            LogUtils.log("MusicSelectDialog", "from  " + isDownloadFromCloud + "  isDown ：" + isItemVip
                    + "  isThird：" + isDownloadAllThird);
        }
        // A non-cloud, non-VIP, non-third-party batch takes the parent's regular download path
        // even when all songs are cloud songs.
        if (!isDownloadFromCloud && !isItemVip && !isDownloadAllThird) {
            super.doDownload(commit);
            return;
        }

        // Without a fees provider this branch does nothing. With one, the music package helper is
        // switched into cloud mode.
        if (musicFeesProvider != null) {
            getMusicPackageHelper().setCloudMode(true, true);
        }
    }

    @Override
    public void confirmSelection() {
        if (!isDownloadAllCloud) {
            super.confirmSelection();
        } else if (isDownloadFromCloud || isItemVip || isDownloadAllThird) {
            // Passes true only for downloadType 1, and false for every other type.
            downloadSelected(downloadType == 1);
        } else {
            super.confirmSelection();
        }
        AudioQuality item = qualityItems.get(selectedIndex).quality;
    }

    /**
     * 云盘文件的显示文本
     */
    public static final String CLOUD_QUALITY_LABELS = "云盘文件";

    @Override
    public void computeSizes() {
        if (!isDownloadAllCloud) {
            super.computeSizes();
            return;
        }
        // Only cloud-sourced batches are summed here; the rest use the parent's calculation.
        if (!this.isDownloadFromCloud) {
            super.computeSizes();
            return;
        }
        // Adds to standardSize without resetting it first, and songs without cloud info add
        // nothing. Example: files of 3 MB, 5 MB and one with no cloud info raise standardSize by 8
        // MB.
        for (KGSong song : songs) {
            if (song.getMusicCloudInfo() != null)
                standardSize += song.getMusicCloudInfo().getFileLength();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NavigationBarCompat.applyTranslucentFlag(getWindow());
    }

    @Override
    public void buildQualityItems() {
        if (!isDownloadAllCloud) {
            super.buildQualityItems();
            return;
        }
        QualityItem qualityItem = new QualityItem();

        StringBuilder sb = new StringBuilder(CLOUD_QUALITY_LABELS);
        // 所有歌曲均为收费或没有 mixId 时为 true
        boolean isC = true;
        // isC stays true only while every song so far needs purchase or has a mixId of 0 or less.
        // Once it is false, later songs are no longer checked. An empty song list leaves it true.
        for (KGSong song : songs) {
            if (isC) {
                isC = ChargeUtil.needBuy(song.getCharge()) || (song.getMixId() <= 0);
            }
        }
        // Stops at the first song whose quality is not cached, or whose quality type is not one of
        // the four listed. extraSize therefore ends up as the file length of that song, or of the
        // last song when all are cached.
        for (KGSong song : songs) {

            // A song without cloud info contributes 0 to extraSize.
            extraSize = song.getMusicCloudInfo() == null ? 0L : song.getMusicCloudInfo().getFileLength();
            int quality;
            if (song.getMusicCloudInfo() == null) {
                quality = song.getAudioQuality();
            } else {
                // The cloud file's own quality type takes precedence over the song's audio quality
                // when cloud info exists.
                quality = song.getMusicCloudInfo().getQualityType();
            }

            // Each quality type is also used as an index into cachedTypes and cachedFileTypes, so
            // those arrays must cover every listed type.
            if (quality == AudioQuality.QUALITY_LOW.getType()) {
                if (!isCachedForFeeType(cachedTypes[AudioQuality.QUALITY_LOW.getType()], cachedFileTypes[AudioQuality.QUALITY_LOW.getType()])) {
                    break;
                }
            } else if (quality == AudioQuality.QUALITY_STANDARD.getType()) {
                if (!isCachedForFeeType(cachedTypes[AudioQuality.QUALITY_STANDARD.getType()], cachedFileTypes[AudioQuality.QUALITY_STANDARD.getType()])) {
                    break;
                }
            } else if (quality == AudioQuality.QUALITY_HIGHEST.getType()) {
                if (!isCachedForFeeType(cachedTypes[AudioQuality.QUALITY_HIGHEST.getType()], cachedFileTypes[AudioQuality.QUALITY_HIGHEST.getType()])) {
                    break;
                }
            } else if (quality == AudioQuality.QUALITY_SUPER.getType()) {
                if (isCachedForFeeType(cachedTypes[AudioQuality.QUALITY_SUPER.getType()], cachedFileTypes[AudioQuality.QUALITY_SUPER.getType()])) {
                    continue;
                }
                break;
            } else {
                break;
            }

        }

        // Non-cloud, non-third-party batches where every song is paid or has no mixId, with
        // downloadType 0 or 1, are marked all-third-party and VIP and get an empty item list.
        // Other non-cloud batches are built by the parent.
        if (!isDownloadFromCloud && !isDownloadAllThird) {
            if (downloadType == 0 && isC) {
                isDownloadAllThird = true;
                isItemVip = true;
                qualityItems = new ArrayList<>(1);
                return;
            } else if (downloadType == 1 && isC) {
                isDownloadAllThird = true;
                isItemVip = true;
                qualityItems = new ArrayList<>(1);
                return;
            } else {
                super.buildQualityItems();
                if (downloadType != 0) {
                    if (songs.size() > 1) {
                        return;
                    }
                }
            }
        } else {
            // Cloud-sourced or already third-party batches get an empty quality list.
            qualityItems = new ArrayList<>(1);
            return;
        }
    }

}
