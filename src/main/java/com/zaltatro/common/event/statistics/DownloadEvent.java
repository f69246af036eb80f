/*
 * Turns download callbacks into statistics reports. A finished network download reports a DOWNLOAD
 * page event plus a music APM success, while cache completions and failures report only APM
 * records. The inner IFileEventListener.Stub is the binder-facing entry point; it forwards remote
 * callbacks to this class's IDownloadEvent methods, passing null wherever statistics are expected.
 * Each reporting method first ORs the holder-type array into one mask and acts only when the
 * download holder bit is set and the file is non-null.
 */
package com.zaltatro.common.event.statistics;

import android.content.Context;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.event.IDownloadEvent;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.P2PStatistics;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.LogUtils;
import app.env.EnvStore;
import app.album.classification.MusicDao;

public class DownloadEvent implements IDownloadEvent {

    public boolean hasShowLowMemory = false;

    public Context mContext;

    public DownloadEvent(Context context) {
        mContext = context;
    }

    /**
     * Reached from onDownloadCompleteAlready; reports a successful music APM record with zero
     * error, time and size. The third argument (reqId in the interface, the listener's extra) is
     * not read.
     */
    @Override
    public void onDownCacheMusic(KGFile kgFile, int[] holderTypes, int errorNo, DownloadStatistics statistics){

        int listenerType = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType();
        int result = 0;
        // OR-folds all holder types into one mask, so holder types 1 and 4 give 5. A null or empty
        // array leaves the mask at 0, the check below fails and nothing is reported.
        if (holderTypes != null && holderTypes.length > 0) {
            for (int type : holderTypes) {
                result |= type;
            }
        }
        if ((listenerType & result) > 0) {
            if (kgFile != null) {
                int taskType;
                // TASK_CACHE_TO_DOWNLOAD only reaches the log, because sendApm does not read its
                // task-type argument.
                taskType = DownloadApmRecorder.TASK_CACHE_TO_DOWNLOAD;

                DownloadApmRecorder.newInstance().sendApm(DownloadApmRecorder.DOWN_TYPE_MUSIC, taskType,
                        true, 0, 0, 0, 0, 0,
                        kgFile, statistics);
                LogUtils.debug("log_down","getTaskType: "+DownloadApmRecorder.DOWN_TYPE_MUSIC);

                if (LogUtils.toastEnabled) {
                    LogUtils.debug("DownloadEvent", "onDownCacheMusic-------" + "taskType = " + taskType + " " + kgFile.getFilepath());
                }
            }
        }
    }

    private void checkDownloadFinishStatis(String tag, KGFile kgFile, DownloadStatistics statistics, int quality) {

    }

    private void sendP2PCacheEvent(final KGFile kgFile, String tag, int quality, int mOpenVipSongState, int[] holderTypes, DownloadStatistics statistics) {

    }

    /**
     * Reports a DOWNLOAD statistics event and then a music APM success for a completed download
     * whose holders include the download type. The fifth argument (mOpenVipSongState, the
     * listener's extra) and statistics are not read.
     */
    @Override
    public void onDownNetMusic(final KGFile kgFile, String tag, final int quality, int[] holderTypes, int mOpenVipSongState, DownloadStatistics statistics) {

        int listenerType = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType();
        int result = 0;
        if (holderTypes != null && holderTypes.length > 0) {
            for (int _type : holderTypes) {
                result |= _type;
            }
        }
        if ((listenerType & result) > 0 && kgFile != null) {
            // Prefers the stored KGMusic found by mix id or hash; when none exists, the report is
            // built from the KGFile's own fields.
            KGMusic kgMusic = MusicDao.findByMixIdOrHash(kgFile.getMixId(), kgFile.getMusichash());

            // Fallback value for ivar3 when the A/B test id is 0; both report branches use it, and
            // fo1 below falls back to an empty string too.
            String ivartStr = "";
            String fo1 = EnvStore.getInstance().getStringValueWithDefault(999, "");

            if (kgMusic != null) {
                String curHash = "";
                // Picks the hash that matches the quality: 1 uses the plain hash, 2 the 320 hash
                // and 3 the SQ hash; any other quality reports an empty hash.
                switch (quality) {
                    case 1:
                        curHash = kgMusic.getHashValue();
                        break;
                    case 2:
                        curHash = kgMusic.getHash320();
                        break;
                    case 3:
                        curHash = kgMusic.getSqHash();
                        break;
                    default:
                        break;
                }
                StatisticsReporter.report(new AbsFunctionTask(PageEvent.DOWNLOAD)
                        .setHash(curHash)
                        .setMixsongid(kgMusic.getMixId())
                        .setSn(kgMusic.getDisplayName())
                        .setSz(AudioQuality.audioQualityToStr(quality))
                        .setAlbum_id(String.valueOf(kgMusic.getAlbumID()))
                        .setScid(String.valueOf(kgMusic.getScid()))
                        .setAlbum_name(kgMusic.getAlbumName())
                        .setIvar3(kgMusic.getAbTestId() != 0 ? String.valueOf(kgMusic.getAbTestId()) : ivartStr)
                        .setFo1(fo1)
                );
            } else {
                // The fallback report uses the KGFile's hash, mix id, name, album id and album
                // name, and sets no scid.
                StatisticsReporter.report(new AbsFunctionTask(PageEvent.DOWNLOAD)
                        .setHash(kgFile.getMusichash())
                        .setMixsongid(kgFile.getMixId())
                        .setSn(kgFile.getMusicname())
                        .setSz(AudioQuality.audioQualityToStr(quality))
                        .setAlbum_id(kgFile.getAlbumID())
                        .setAlbum_name(kgFile.getAlbumname())
                        .setIvar3(kgFile.getAbTestId() != 0 ? String.valueOf(kgFile.getAbTestId()) : ivartStr)
                        .setFo1(fo1)
                );
            }

            if (kgFile != null) {
                // statistics is null here, which sendApm does not read. success with zero error,
                // time and size means no failure tags are added.
                DownloadApmRecorder.newInstance().sendApm(DownloadApmRecorder.DOWN_TYPE_MUSIC, DownloadApmRecorder.TASK_CACHE_TO_DOWNLOAD,
                        true, 0, 0, 0, 0, 0,
                        kgFile, null);

                if (LogUtils.toastEnabled) {
                    LogUtils.debug("DownloadEvent", "onDownNetMusic-------" + kgFile.getFilepath());
                }
            }
        }
    }

    private void sendMVTrafficStat(DownloadStatistics statistics) {

    }

    private void sendP2PDownloadStat(boolean isFromBackUpHost, P2PStatistics p2PPerfTimeCost, long speed, int ipType, String tag, boolean canP2PDownload, boolean useHttpsDownload, boolean sentinelLinkFlow, int fileSize, String ip, String ipPort, String netType, int useSendBuffer, String disOrSinType) {

    }

    private void sendNonP2PDownloadStat(int ipType, long speed, boolean isFromBackUpHost, boolean useHttpsDownload, boolean sentinelLinkFlow, String netType, String ip, int fileSize, DownloadStatistics statistics) {

    }

    private void sendDownSpeedTask(int ipType, int time, long size, boolean isFromBackUpHost, boolean useHttpsDownload, boolean sentinelLinkFlow) {


    }

    /**
     * Reached from the listener's onDownloadFailed with null statistics; in that case time, left
     * size and inner error all stay 0.
     */
    @Override
    public void onDownNetMusicFail(KGFile kgFile, String tag, int quality, int[] holderTypes, int errorNo, int processState, DownloadStatistics statistics) {

        int listenerType = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType();
        int result = 0;
        if (holderTypes != null && holderTypes.length > 0) {
            for (int type : holderTypes) {
                result |= type;
            }
        }
        if ((listenerType & result) > 0) {
            if (kgFile != null) {
                long consumeTime = 0, downloadSize = 0;
                int innerErrorNo = 0;

                // When statistics is present, its used time, inner error number and left download
                // size feed the APM record. The inner error then acts as the processState that
                // decides the failure class in fillFailedErrorCode.
                if (null != statistics) {
                    consumeTime = statistics.getUsedTime();
                    innerErrorNo = statistics.getErrorNo();
                    downloadSize = statistics.getLeftDownloadSize();
                }

                // Task type 0 matches no TASK_ constant, and sendApm ignores that argument.
                // Passing false for success makes sendApm add the te and fs failure tags.
                DownloadApmRecorder.newInstance().sendApm(DownloadApmRecorder.DOWN_TYPE_MUSIC, 0,
                        false, errorNo, processState, innerErrorNo, consumeTime, downloadSize, kgFile,
                        statistics);

                if (LogUtils.toastEnabled) {
                    LogUtils.debug("DownloadEvent", "onDownNetMusicFail-------" + "taskType = " + 0 + " " + kgFile.getFilepath());
                }
            }
        }
    }


    /**
     * True only for a non-null file whose extname equals "apk", ignoring case.
     */
    private boolean isAppPackage(KGFile kgFile) {
        if (kgFile == null) {
            return false;
        }
        if ("apk".equalsIgnoreCase(kgFile.getExtname())) {
            return true;
        } else {
            return false;
        }
    }

    private void checkDownloadStartStatis(KGFile kgFile, String tag, int quality) {

    }

    @Override
    public void onDownloadStarted(String fileIdentify, final KGFile kgFile, int quality, int[] holderTypes) {
    }

    private void checkDownloadStatisOnDeleted(String identify) {

    }

    @Override
    public void onDownloadDeleted(int type, String[] removedFiles, String[] identifys) {
    }

    @Override
    public void onPreCache(KGFile kgFile, String tag, int quality, int[] holderTypes, int extra, DownloadStatistics downloadStatistics) {

    }

    @Override
    public void onDownloadHugeSlice(String tag, KGFile kgFile, String destPath, String url, String backupUrl, int[] holderTypes, FileDownloadState state, int processState, DownloadStatistics statistics) {

    }

    @Override
    public void onDownloadStop(KGFile kgFile, String tag, int quality, int holderTypes, DownloadStatistics downloadStatistics) {

    }

    public IFileEventListener getListener() {
        return listener;
    }

    /**
     * Binder stub returned by getListener. Each overridden callback translates the remote
     * signature into the local IDownloadEvent method and passes null for statistics where one is
     * needed; callbacks with empty bodies drop the event.
     */
    public IFileEventListener listener = new IFileEventListener.Stub() {

        @Override
        public void onDownloadStarted(String fileIdentify, KGFile kgFile, int quality, int[] holderTypes) {
            DownloadEvent.this.onDownloadStarted(fileIdentify, kgFile, quality, holderTypes);
        }

        @Override
        public void onDownloadFailed(final String tag, final KGFile kgFile, final int quality, final int[] holderTypes, int errorNo, int processState) throws RemoteException {
            // Forwarded with null statistics, so the APM record carries zero time, size and inner
            // error.
            DownloadEvent.this.onDownNetMusicFail(kgFile, tag, quality, holderTypes, errorNo, processState, null);

        }

        @Override
        public void onDownloadComplete(final String tag, final KGFile kgFile, final int quality, final int[] holderTypes, int extra) throws RemoteException {
            // extra is passed into the fifth parameter slot, which onDownNetMusic does not read.
            DownloadEvent.this.onDownNetMusic(kgFile, tag, quality, holderTypes, extra, null);
        }

        @Override
        public void onDownloadHugeSlice(String tag, KGFile kgFile, String destPath, String url, String backupUrl, int[] holderTypes, int processState, int extra) throws RemoteException {

        }

        @Override
        public void onDeleteFileByHolder(int type, String[] removedFiles, String[] identifys) throws RemoteException {
            DownloadEvent.this.onDownloadDeleted(type, removedFiles, identifys);
        }

        @Override
        public void onDownloadCompleteAlready(String tag, KGFile kgFile, int[] holderTypes, int extra, boolean isSlice) throws RemoteException {

            // extra lands in onDownCacheMusic's unread third argument, and tag and isSlice are not
            // passed on.
            DownloadEvent.this.onDownCacheMusic(kgFile, holderTypes, extra, null);
        }

        @Override
        public void onCacheNextMusicOver(String identify, KGFile kgFile, int quality, int[] holderTypes, int extra) throws RemoteException {

        }

        @Override
        public void onDownloadStop(String identify, KGFile kgFile, int quality, int holderTypes) throws RemoteException {

        }
    };
}
