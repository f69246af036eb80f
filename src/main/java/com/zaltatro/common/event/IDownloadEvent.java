/*
 * Callback contract for download lifecycle notifications: cache completion, network completion and
 * failure, start, stop, deletion, large slices and pre-cache. Implementations such as
 * DownloadEvent receive a KGFile and the holder types that own the task. Most methods also take a
 * DownloadStatistics, which DownloadEvent's binder listener passes as null.
 */
package com.zaltatro.common.event;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.KGFile;

/**
 * 下载信息回调
 */
public interface IDownloadEvent {

    /**
     * 收到网络缓存完成的回调
     */
    void onDownCacheMusic(KGFile kgFile, int[] holderTypes, int reqId, DownloadStatistics statistics);

    /**
     * 收到网络下载完成的回调
     */
    void onDownNetMusic(KGFile kgFile, String tag, int quality, int[] holderTypes, int reqId, DownloadStatistics statistics);

    /**
     * 收到网络下载失败的回调
     */
    void onDownNetMusicFail(KGFile kgFile, String tag, int quality, int[] holderTypes, int errorNo, int processState,
                            DownloadStatistics statistics);

    /**
     * 下载的文件被删除
     */
    void onDownloadDeleted(int fileType, String[] removedFiles, String[] tagIds);

    /**
     * 下载开始时调用
     */
    void onDownloadStarted(String tag, KGFile kgFile, int quality, int[] holderTypes);

    /**
     * Reports a large slice with its destination path, primary and backup URLs, and the state as a
     * FileDownloadState object.
     */
    void onDownloadHugeSlice(String tag, KGFile kgFile, String destPath, String url, String backupUrl, int[] holderTypes, FileDownloadState state, int angleTuRefs, DownloadStatistics statistics);

    /**
     * 下载停止时调用
     */
    void onDownloadStop(KGFile kgFile, String tag, int quality, int holderTypes, DownloadStatistics downloadStatistics);

    /**
     * Takes a failure reason string and an extra int for a pre-cache step; unlike onDownloadStop,
     * holder types arrive as an array.
     */
    void onPreCache(KGFile kgFile, String failReason, int quality, int[] holderTypes, int extra, DownloadStatistics downloadStatistics);
}
