/*
 * Records download performance tags through ApmTimer for music downloads. sendApm is the entry
 * point. It closes the timer entry, adds failure codes through fillFailedErrorCode when the
 * download failed, and adds source and class tags. musicDownload then adds time, size, format,
 * bitrate and a privilege tag, and the time is recorded last. Any other download type stops at a
 * precondition check. getMvQualityString is a separate static mapping from quality codes to
 * labels.
 */
package com.zaltatro.common.event.statistics;

import android.text.TextUtils;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.entity.KGFile;

import app.apm.ApmDataEnums;
import app.apm.ApmTimer;
import app.rx.check.Preconditions;
import app.util.LogUtils;
import app.util.FileUtils;
import app.album.classification.MusicDao;
import app.localfile.ExtensionChecks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadApmRecorder {

    /**
     * Source-retention marker annotations for sendApm's int parameters; they declare no members
     * and do not restrict the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DownType {}

    public ApmTimer mMgr = ApmTimer.getInstance();

    /**
     * 点击下载
     */
    public final static int TASK_NEW_DOWNLOAD = 1;
    /**
     * 暂停继续下载
     */
    public final static int TASK_PAUSE_CONTINUE_DOWNLOAD = 2;
    /**
     * 预缓存继续下载
     */
    public final static int TASK_CACHE_CONTINUE_DOWNLOAD = 3;
    /**
     * 缓存转成下载
     */
    public final static int TASK_CACHE_TO_DOWNLOAD = 4;

    /**
     * 音乐下载
     */
    public final static int DOWN_TYPE_MUSIC = 1;
    /**
     * MV下载
     */
    public final static int DOWN_TYPE_MV = 2;
    /**
     * 其他下载
     */
    public final static int DOWN_TYPE_OTHER = 3;

    public static DownloadApmRecorder newInstance() {
        return new DownloadApmRecorder();
    }

    /**
     * Derives the error class "te" and the reported code "fs". A positive processState wins: the
     * class is E5 and the code is processState + 1000, so 3 becomes 1003. Otherwise the switch
     * sorts errorNo into E1, E2 or E4, any unlisted value falls to E5, and fs is errorNo
     * unchanged; for example 13 gives E2 with fs 13. Every call also tags position "03".
     */
    private void fillFailedErrorCode(int errorNo, int processState, ApmDataEnum apmType) {
        int realErrorNo = errorNo;
        String te = "E1";
        if (processState > 0) {
            te = "E5";
            realErrorNo = processState + 1000;
        } else {
            // 按错误码归类为E1/E2/E4，其余均为E5
            switch (errorNo) {
                case 6:
                case 100:
                case 103:
                case 107:
                case 109:
                case 111:
                case 112:
                case 113:
                case 114:
                case 126:
                case 127:
                case 128:
                case 129:
                    te = "E1";
                    break;
                case 13:
                case 14:
                case 15:
                case 20:
                case 21:
                case 22:
                case 23:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 102:
                case 108:
                case 120:
                case 121:
                case 142:
                    te = "E2";
                    break;
                case 2:
                case 5:
                case 7:
                case 10:
                case 12:
                case 17:
                case 104:
                case 105:
                case 115:
                    te = "E4";
                    break;
                default:
                    te = "E5";
                    break;
            }
        }
        mMgr.recordTag(apmType, "te", te);
        mMgr.recordTag(apmType, "fs", String.valueOf(realErrorNo));
        mMgr.recordTag(apmType, "position", "03");
    }

    /**
     * Returns "1" when the hash is null or empty or MusicDao reports it as paid only, and "2"
     * otherwise.
     */
    private String getPrivilegeTagByHash(String hash) {
        String privilegeTag = "1";
        if (!TextUtils.isEmpty(hash)) {
            boolean paidOnly = MusicDao.isPaidOnly(hash);
            privilegeTag = paidOnly ? "1" : "2";
        }
        return privilegeTag;
    }

    /**
     * Tags the elapsed time as datetime, state "1" or "0", size, format, bitrate and privilege;
     * kgFile must be non-null.
     */
    private void musicDownload(boolean state, long time, long size, KGFile kgFile, ApmDataEnum apmType) {
        mMgr.recordTag(apmType, "datetime", String.valueOf(time));
        mMgr.recordTag(apmType, "state", state ? "1" : "0");
        mMgr.recordTag(apmType, "ss", String.valueOf(size));
        String ext = kgFile.getExtname();
        // The extension taken from the file path replaces the stored extname when
        // ExtensionChecks.isKgmOrKgma accepts the path.
        if (ExtensionChecks.isKgmOrKgma(kgFile.getFilepath())) {
            ext = FileUtils.getExtName(kgFile.getFilepath());
        }
        mMgr.recordTag(apmType, "format", ext);
        mMgr.recordTag(apmType, "sbr", String.valueOf(kgFile.getBitrate()));
        String privilegeTag = getPrivilegeTagByHash(kgFile.getMusichash());
        ApmTimer.getInstance().recordTag(apmType, "privilege", privilegeTag);
    }

    /**
     * Only DOWN_TYPE_MUSIC is handled; the second argument and statistics are not read.
     * innerErrorNo goes into fillFailedErrorCode's processState slot, so a positive inner error
     * gives E5 with innerErrorNo + 1000. sap is "1" only when processState is 1, and para1 is "2"
     * only when the class id is 20.
     */
    public void sendApm(@DownType int taskType, @TaskType int getTaskType, boolean success, int errorNo,
                        int processState, int innerErrorNo, long usedTime, long leftSize,
                        KGFile taskInfo, DownloadStatistics statistics) {
        ApmDataEnum apmDataEnum;
        if (taskType == DownloadApmRecorder.DOWN_TYPE_MUSIC) {
            apmDataEnum = ApmDataEnums.download;
            mMgr.recordFinish(apmDataEnum, -2L);
            if (!success) {
                fillFailedErrorCode(errorNo, innerErrorNo, apmDataEnum);
            }
            mMgr.recordTag(apmDataEnum, "sap", String.valueOf(processState != 1 ? 2 : 1));
            mMgr.recordTag(apmDataEnum, "para1", taskInfo.getClassid() == 20 ? "2" : "1");
            musicDownload(success, usedTime, leftSize, taskInfo, apmDataEnum);
            if (LogUtils.toastEnabled) {
                LogUtils.debug("log_apm", "type:" + apmDataEnum
                        + " error: " + errorNo + ", state:" + success);
            }
        } else {
            // For any other type the precondition check runs and the method returns without
            // calling recordTime.
            Preconditions.check("not support");
            return;
        }
        mMgr.recordTime(apmDataEnum, -2L);
    }

    /**
     * Maps 1 to 4 to SD, HD, SQ and RQ; any other code, including 0 or a negative one, gives "LE".
     */
    public static String getMvQualityString(int qualityCode) {
        switch (qualityCode) {
            case 1:
                return "SD";
            case 2:
                return "HD";
            case 3:
                return "SQ";
            case 4:
                return "RQ";
            default:
                return "LE";
        }
    }
}
