/*
 * Manages one file's download on behalf of every job that needs it, driving a DownloadEngine and
 * reporting results back through an engine callback. Jobs enter through addJob and leave through
 * removeJob. addJob runs checkStart, which picks a path by the current state: re-prioritize a
 * running download, hand over an already complete temp file, or register the file with the engine,
 * resolve URLs and call doStart. Engine reports arrive through handleUpdate and
 * handleStateChanged, which update sizes and speeds, persist them through DownloadInfoDao and
 * DjFileStore, and pass the result to each job in jobsDowning. removeJob runs checkStop, which
 * either sends a rebuilt DownloadOption or stops the engine once no job remains.
 */
package com.zaltatro.common.filemanager.job;

import android.net.Proxy;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadMode;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.TrackerExtraParam;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.KGDownloadKey;
import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.network.retry.HttpRetryManager;

import app.util.LogUtils;
import app.util.FileUtils;
import app.util.NetworkUtil;
import app.album.classification.DownloadInfoDao;
import app.album.classification.DjFileStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Only the static debug-log map is synchronized; the per-file fields and collections are read and
 * written without locking.
 */
public class RuntimeFile {

    /**
     * Return codes of checkStart and addJob: 0 when the start was handled (including when a
     * failure was reported through the callback), 1 for an unexpected state and also for a file
     * that is already downloading, and 2 while waiting for a valid URL or valid huge-file info.
     */
    public static final int START_ERR_SUCCESS = 0;
    public static final int START_ERR_STATEWRONG = 1;
    public static final int START_ERR_TRACKER = 2;

    /**
     * The static initializer turns on debug-log collection only when the load-time millisecond
     * clock is divisible by this value, so roughly one process load in 97 collects logs.
     */
    public static final int DEBUG_LOG_SCALE = 97;
    public static final int DOWNLOAD_MIN_TIME = 4000;
    public static boolean enableDebugLogs = false;
    /**
     * Per-file-key log lists that grow without limit while collection is enabled; every access
     * locks on the map itself.
     */
    public static HashMap<String, ArrayList<String>> debugLogs = new HashMap<>();
    public static final String TAG = RuntimeFile.class.getSimpleName();
    public RuntimeManager manager;
    public KGDownloadKey downloadKey;

    public String fileHash;
    public String musicHash;
    public int qualityType;
    public String extName;
    public String filekey;
    public String filename;

    /**
     * Bytes reported by the engine; restored from DownloadInfoDao in build, set to the full file
     * size on success, and cleared in deleteCache or when the temp file has vanished.
     */
    public long downloadSize;
    public boolean hasPlayed;
    public boolean hasDownloaded;
    public boolean downloadNewly;
    public long speedNow;
    public long speedAvg;
    public DownloadMode downloadMode;
    public FileDownloadState stateNow;
    public String usingUrl;
    /**
     * Latched to true by handleUpdate when the engine reports unhealthy speed; only checkStart
     * sets it back to false.
     */
    public boolean isUnhealthSpeed;
    /**
     * Latched by handleUpdate the first time the current speed drops below 50 KiB/s; it is cleared
     * only through setUsedUnHealthy.
     */
    public boolean isUsedUnHealthy;
    /**
     * Baseline for calcLeftDownloadSize and calcDownloadThisTime, taken when a start is checked
     * and again on the final stop.
     */
    public long lastDownloadSize;
    /**
     * Set by tryHandleTargetAlreadyExists on the first conflict; cleared when checkStart starts
     * from the STOP or FAILED state.
     */
    public boolean targetPathConflict;

    public DownloadEngine mDownloadEngine;
    public Engine.IDownloadCallback mEngineCallback;
    public KGUrlMaker mUrlMaker;
    public FeeOption feeOption;

    public long urlTime;
    public int downloadType;

    /**
     * Jobs currently holding this file, keyed by job ID; putting a job with an existing ID
     * replaces the earlier entry.
     */
    public HashMap<Long, RuntimeJob> jobsDowning;
    public String[] originUrls;
    public boolean priorityP2P;
    /**
     * System.nanoTime taken at checkStart; 0 means no timing is in progress, and calcUsedTime then
     * returns 0.
     */
    public long startTick;

    public DownloadStatistics lastStatistics;
    /**
     * One-element flag array handed out through makeSameFileRef; other files holding a reference
     * to it count as blocked until stopSameFile sets the flag.
     */
    public boolean[] sameFileObj;
    /**
     * Weak reference to another file's flag array; isBlocking reports true while that array is
     * alive and its flag is still false.
     */
    public WeakReference<boolean[]> sameFileRef;

    /**
     * SystemClock.elapsedRealtime when the engine was started after URLs resolved; reset to 0 on
     * stop, success and failure.
     */
    public long downloadTimeAfterTrack;
    /**
     * Compact trace of network types and player buffering built by appenNetworkChange.
     */
    public String networkChange = "";
    public boolean hasMadeStream = false;

    /**
     * Source tags stored without duplicates, compared case-insensitively by saveSourceInfo.
     */
    public ArrayList<String> sourceInfos = new ArrayList<>();
    /**
     * Allows the head size to be computed only once: the first buildDownloadOption call that sees
     * a bitrate above 16000 clears it.
     */
    public boolean canHeadSize = true;
    public ArrayList<String> keyLogs = new ArrayList<>();

    /**
     * Null until the player first reports a non-buffering state; later buffer events are timed
     * from that moment.
     */
    public Long mBufferTick = null;

    /**
     * Starts in STOP so the first checkStart takes the branch that registers the file with the
     * engine.
     */
    public RuntimeFile(RuntimeManager manager) {
        this.manager = manager;
        this.jobsDowning = new HashMap<>();
        stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_STOP;
    }


    /**
     * Always writes to LogUtils.debug; the log is only stored when collection was enabled at class
     * load.
     */
    public static void addDebugLog(String key, String log) {
        LogUtils.debug(TAG, "key:" + key + ";log:" + log);
        if (!enableDebugLogs) return;
        synchronized (debugLogs) {
            ArrayList<String> logs = null;
            if (!debugLogs.containsKey(key)) {
                logs = new ArrayList<>();
                debugLogs.put(key, logs);
            } else {
                logs = debugLogs.get(key);
            }
            if (logs != null) {
                logs.add(log);
            }
        }
    }

    /**
     * Returns a copy of the stored lines, or null (not an empty array) when the key is unknown or
     * has no lines.
     */
    public static String[] getDebugLog(String key) {
        synchronized (debugLogs) {
            String[] ret = null;
            if (debugLogs.containsKey(key)) {
                ArrayList<String> logs = debugLogs.get(key);
                if (logs != null && !logs.isEmpty()) {
                    ret = logs.toArray(new String[0]);
                }
            }
            return ret;
        }
    }

    /**
     * Keeps the line in this file's unsynchronized list and also mirrors it into the shared map
     * under the file key.
     */
    private void addKeyLog(String log) {
        keyLogs.add(log);
        addDebugLog(getFilekey(), log);
    }

    static {
        // debug logs are collected only for a small sample of runs
        if (System.currentTimeMillis() % DEBUG_LOG_SCALE == 0) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("enableDebugLogs");
            }
            enableDebugLogs = true;
        }
    }

    /**
     * Returns a snapshot array, so later logs do not change what the caller holds.
     */
    public String[] getKeyLogs() {
        return keyLogs.toArray(new String[0]);
    }

    /**
     * A value of 0 records "p0;" and starts the clock on its first use, then "s<ms>;" on later
     * uses; any other value records "b<ms>;" once the clock runs. Times are measured from the
     * first 0 call, not from the previous event: 0 at 1000 ms, 1 at 1500 ms and 0 at 3000 ms give
     * "p0;b500;s2000;". Tokens start with 'p', 's' or 'b' and the string ends in ';', so
     * appenNetworkChange never drops them.
     */
    public void logPlayerBuffer(int isBuffer) {
        if (0 == isBuffer) {
            if (null == mBufferTick) {
                appenNetworkChange("p0;");
                mBufferTick = SystemClock.elapsedRealtime();
            } else {
                appenNetworkChange("s" + (SystemClock.elapsedRealtime() - mBufferTick) + ";");
            }
        } else {
            if (null != mBufferTick) {
                appenNetworkChange("b" + (SystemClock.elapsedRealtime() - mBufferTick) + ";");
            }
        }
    }

    /**
     * Builds a file from its identity fields and a KGDownloadKey without setting the engine,
     * callback or URL maker; checkStart uses mDownloadEngine and mEngineCallback without null
     * checks, so these must be set before the first addJob. holderBehavior "download" becomes key
     * behavior 1; any other value becomes 0.
     */
    public static RuntimeFile build(RuntimeManager manager, long fileID, long fileSize,
                                    int qualityType, String musicID, String fileHash, String[] originUrls,
                                    @HashSource int hashSource, String filePath, String fileCrc, String filekey, String filename, String extName,
                                    boolean fromRemote, int totalTime, String behavior, String holderBehavior,
                                    String playCount, long sizeInDB, TrackerExtraParam params, boolean aacNotMobile, boolean pathRedirectLimit,
                                    int tokenSrc, long invalidTime, boolean useTransParam, boolean isPrivilege, int songPrivilege,
                                    boolean isFarIP, String kitinfo, boolean hqdJudge, HugeFileInfo hugeFileInfo, boolean needGetStart, int width) {
        RuntimeFile file = new RuntimeFile(manager);
        file.setFileHash(fileHash);
        file.setMusicHash(musicID);
        file.setQualityType(qualityType);
        file.setFilekey(filekey);
        file.setFilename(filename);
        file.setExtName(extName);

        int intBehavior = 0;
        if ("download".equals(holderBehavior)) intBehavior = 1;
        // The huge-file size is used only when the caller passes 0, so an explicit size always
        // wins over it.
        if (hugeFileInfo != null && fileSize == 0) {
            fileSize = hugeFileInfo.getFileSize();
        }
        file.originUrls = originUrls;
        file.downloadKey = new KGDownloadKey(fileID, fileCrc, fileSize, originUrls,
                hashSource, filePath, fileHash, qualityType, extName, fromRemote, totalTime, behavior,
                intBehavior, playCount, sizeInDB, params, aacNotMobile, pathRedirectLimit,
                tokenSrc, invalidTime, useTransParam, isPrivilege, songPrivilege, isFarIP, kitinfo, hqdJudge, needGetStart, width);
        file.downloadKey.setHugeFileInfo(hugeFileInfo);
        if (totalTime == 17) file.downloadKey.setSoonCDN(true);
        // A stored record with a positive size overrides the given size and restores the
        // downloaded byte count, so a resumed download continues from its saved progress.
        if (fileID > 0) {
            KGFileDownloadInfo downloadInfo = DownloadInfoDao.queryByFileId(fileID);
            if (downloadInfo != null && downloadInfo.getFileSize() > 0) {
                file.downloadKey.setFileSize(downloadInfo.getFileSize());
                file.downloadSize = downloadInfo.getDownloadSize();
            }
        }
        return file;
    }

    /**
     * These stubs return constants: canUseVIPSpeedUp being false leaves needVIP to the charged,
     * priority-CDN and fee checks, and canUsePureP2P being false means updateUrl cannot start
     * without a URL.
     */
    public String getFirstDownloadingHolderTag() {
        return "";
    }

    public boolean isCacheFile(){
        return false;
    }

    private boolean canUseVIPSpeedUp() {
        return false;
    }

    private boolean canUsePureP2P() {
        return false;
    }

    public String getFilekey() {
        return filekey;
    }

    public long getDownloadSize() {
        return this.downloadSize;
    }

    public boolean getHasPlayed() {
        return hasPlayed;
    }

    public boolean getHasDownloaded() {
        return hasDownloaded;
    }

    public boolean isDownloadNewly() {
        return this.downloadNewly;
    }

    public long getSpeedNow() {
        return speedNow;
    }

    public long getSpeedAvg() {
        return speedAvg;
    }

    public FileDownloadState getStateNow() {
        return stateNow;
    }

    public HashMap<Long, RuntimeJob> getJobsDowning() {
        return jobsDowning;
    }

    /**
     * Requires downloadKey to be set; unlike the target accessors below, it has no null check.
     */
    public long getFileID() {
        return downloadKey.getFileID();
    }

    public void setStateNow(FileDownloadState state) {
        stateNow = state;
    }

    public String getMusicHash() {
        return musicHash;
    }

    public void setMusicHash(String musicHash) {
        this.musicHash = musicHash;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public String getExtName() {
        return extName;
    }


    /**
     * When extName is empty, picks an extension from the key's file class ID and, for classes 1
     * and 9, from the quality: class 1 with QUALITY_LOW gives "m4a", class 9 with QUALITY_STANDARD
     * gives "mp3", and class 8 or 10 gives "mp4". Any other class or quality returns the empty
     * value unchanged.
     */
    public String getRightExtName() {
        String extN = extName;
        // 针对一些特殊格式进行处理一下
        if (TextUtils.isEmpty(extN)) {
            switch (getDownloadKey().getFileClassID()) {
                case 1:
                case 9:
                    AudioQuality audioQuality = AudioQuality.intToAudioQuality(qualityType);
                    switch (audioQuality) {
                        case QUALITY_STANDARD:
                        case QUALITY_HIGHEST:
                            extN = "mp3";
                            break;
                        case QUALITY_LOW:
                            extN = "m4a";
                            break;
                    }
                    break;
                case 8:
                case 10:
                    extN = "mp4";
                    break;
                case 201:
                    extN = "mp3";
                    break;
            }
        }
        return extN;
    }

    /**
     * Keeps the key in sync; in build this runs before downloadKey exists, so only the field is
     * set there and the key gets the extension from its constructor.
     */
    public void setExtName(String extName) {
        this.extName = extName;
        if (downloadKey != null) downloadKey.setExtName(extName);
    }

    /**
     * The target accessors return null or do nothing when downloadKey is unset, while getTempPath
     * below dereferences it directly.
     */
    public String getTargetDir() {
        if (downloadKey != null)
            return downloadKey.getTargetDir();
        return null;
    }

    public void setTargetDir(String targetDir) {
        if (downloadKey != null)
            downloadKey.setTargetDir(targetDir);
    }

    public String getTargetPath() {
        if (downloadKey != null)
            return downloadKey.getTargetPath();
        return null;
    }

    public void setTargetPath(String targetPath) {
        if (downloadKey != null)
            downloadKey.setTargetPath(targetPath);
    }

    public String getTempPath() {
        return downloadKey.getTempPath();
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isUnhealthSpeed() {
        return isUnhealthSpeed;
    }

    public boolean isUsedUnHealthy() {
        return isUsedUnHealthy;
    }

    public String getUsingUrl() {
        return usingUrl;
    }

    public long getUrlTime() {
        return urlTime;
    }

    public void setUrlTime(long urlTime) {
        this.urlTime = urlTime;
    }

    public void setDownloadEngine(DownloadEngine downloadEngine) {
        mDownloadEngine = downloadEngine;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    /**
     * When a job with the same ID was already present, checkStart receives null, so the listen and
     * download flags are not set again for that job; checkStart still runs in both cases.
     */
    public int addJob(RuntimeJob job) {
        if (job != null && jobsDowning.put(job.getJobID(), job) != null) {
            job = null;
        }
        addKeyLog(String.format("add job: "));
        return checkStart(job);
    }

    /**
     * Removing an unknown or null job does no harm; checkStop then decides between changing
     * options and stopping completely.
     */
    public int removeJob(RuntimeJob job, int err) {
        if (job != null) {
            jobsDowning.remove(job.getJobID());
        }
        addKeyLog(String.format("remove job: "));
        return checkStop(err);
    }

    /**
     * ORs the holder types of all current jobs into one bitmask, 0 when there are none, and lets
     * the manager choose the final path.
     */
    private String buildTargetPath() {
        int holderType = 0;
        for (RuntimeJob job : jobsDowning.values()) {
            holderType |= job.getHolder().getHoldertype();
        }
        return manager.buildBetterHolderPath(getTempPath(), getTargetPath(), getTargetDir(),
                getFilename(), getRightExtName(), getQualityType(), holderType, downloadKey.isEncryptDownload());
    }

    /**
     * Also fills the out-parameters: encryptType[0] becomes 2 for an encrypted download or 1
     * otherwise, but only when some job is a download or KTV holder; otherwise it keeps the
     * caller's 0. formatID3[0] becomes true only for a download holder on an unencrypted file. For
     * example, listen-only jobs leave 0 and false.
     */
    private String buildTargetPath(int[] encryptType, Boolean[] formatID3) {
        int holderType = 0;
        for (RuntimeJob job : jobsDowning.values()) {
            holderType |= job.getHolder().getHoldertype();
        }
        boolean needDownload = (holderType & FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType())!=0;
        if(needDownload||(holderType & FileHolderType.FILE_HOLDER_TYPE_KTV.getType())!=0){
            encryptType[0] = downloadKey.isEncryptDownload()?2:1;
        }
        if(formatID3!=null&&needDownload&&!downloadKey.isEncryptDownload()){
            formatID3[0] = true;
        }
        return manager.buildBetterHolderPath(getTempPath(), getTargetPath(), getTargetDir(),
                getFilename(), getRightExtName(), getQualityType(), holderType,
                downloadKey.isEncryptDownload());
    }

    /**
     * Does nothing without a URL maker or when its error type is 0; otherwise stores the mapped
     * error and a detail text of "type;eid;message".
     */
    public void makeTrackerErrorInfo(DownloadStateInfo stateInfo) {
        if (mUrlMaker == null) return;
        int trackerError = mUrlMaker.getErrorType();
        if (trackerError == 0) return;
        stateInfo.setError(parseTrackerError(trackerError));
        stateInfo.setErrorDetail(String.valueOf(trackerError)+ ";"+
                mUrlMaker.getEID() + ";" + mUrlMaker.getErrorMessage());
    }

    /**
     * Maps tracker error types to download error codes. Types 6, 7 and any type not listed give 6.
     * Types 20 to 24 and 27, 29 to 32 keep their number, while 25, 26 and 28 become 26, 28 and 25.
     * For example, 5 maps to 13 and 8 maps to 15.
     */
    public static int parseTrackerError(int trackerError) {
        int error = 6;

        switch (trackerError) {
            case 5:
                error = 13;
                break;
            case 6:
            case 7:
                error = 6;
                break;
            case 8:
                error = 15;
                break;
            case 9:
                error = 14;
                break;
            case 10:
                error = 16;
                break;
            case 11:
                error = 18;
                break;
            case 12:
                error = 19;
                break;
            case 20:
                error = 20;
                break;
            case 21:
                error = 21;
                break;
            case 22:
                error = 22;
                break;
            case 23:
                error = 23;
                break;
            case 24:
                error = 24;
                break;
            case 25:
                error = 26;
                break;
            case 26:
                error = 28;
                break;
            case 27:
                error = 27;
                break;
            case 28:
                error = 25;
                break;
            case 29:
                error = 29;
                break;
            case 30:
                error = 30;
                break;
            case 31:
                error = 31;
                break;
            case 32:
                error = 32;
                break;
            default:
                break;
        }
        return error;
    }

    /**
     * Hands the statistics stored by asyncMoveFile to the state info at most once, then drops
     * them.
     */
    public void retainStatistics(DownloadStateInfo stateInfo) {
        if (lastStatistics != null) {
            stateInfo.retainStatistics(lastStatistics);
            lastStatistics = null;
        }
    }

    /**
     * An empty target path counts as success; otherwise the parent directory of the target is
     * created.
     */
    public boolean makeDirectoryOfTargetPath() {
        String targetPath = getTargetPath();
        if (TextUtils.isEmpty(targetPath)) return true;
        File target = new File(targetPath);
        String parentPath = target.getParent();
        return FileUtils.mkdirs(parentPath);
    }

    /**
     * Called after every addJob, and the only way a stopped or failed file gets restarted from a
     * new job.
     */
    public int checkStart(RuntimeJob justAdd) {
        // A single job means it is the one just added, so both flags are reset before its holder
        // type sets them again.
        if (jobsDowning.size() == 1) {
            hasPlayed = false;
            hasDownloaded = false;
        }
        // Only LISTEN and DOWNLOAD holders set a flag; any other holder type leaves both flags as
        // they are.
        if (justAdd != null) {
            FileHolderType holderType = FileHolderType.make(justAdd.getHolder().getHoldertype());
            switch (holderType) {
                case FILE_HOLDER_TYPE_LISTEN:
                    hasPlayed = true;
                    break;
                case FILE_HOLDER_TYPE_DOWNLOAD:
                    hasDownloaded = true;
                    break;
            }
        }

        // Compares for exact equality with the download type, not a bit test, so a job whose
        // holder type combines several bits does not count.
        boolean hasDown = false;
        for (RuntimeJob job : jobsDowning.values()) {
            if (job.getHolder().getHoldertype() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) {
                hasDown = true;
            }
        }

        // Both the fee behavior text and the key's behavior value (1 or 0) follow whether any job
        // downloads.
        if (mUrlMaker instanceof SongUrlMaker) {
            FeeOption feeOption = ((SongUrlMaker) mUrlMaker).getFeeOption();
            if (feeOption != null) {
                feeOption.buildBehavior(hasDown ? "download" : "play");
            }
        }
        downloadKey.setBehavior(hasDown ? 1 : 0);

        addKeyLog(String.format("check start: hasDown: %b, tmpPath: %s, tick: %d", hasDown, getTempPath(), System.currentTimeMillis()));
        // Baselines for calcUsedTime and calcDownloadThisTime; lastDownloadSize is capped by the
        // real temp file size.
        startTick = System.nanoTime();
        if (!TextUtils.isEmpty(getDownloadKey().getTempPath())) {
            lastDownloadSize = getMaybeDownloadSize();
        } else {
            lastDownloadSize = 0;
        }
        switch (stateNow) {
            // The download keeps running: only the option is rebuilt and the start is announced,
            // and the return value is 1.
            case FILE_DOWNLOAD_STATE_DOWNLOADING:
                adjustPriority();
                manager.notifyEventDownloadStarted(getFilekey(), getFileID(), getQualityType());
                return START_ERR_STATEWRONG;
            // The temp file is already complete. If the holders need a different target path,
            // asyncMoveFile re-runs the engine toward it when P2P is enabled. Otherwise the file
            // is copied, with a move as the fallback, and the result is reported as succeeded with
            // 200 and the target, or as failed with 136 when the temp file is missing and 133 when
            // copy and move both failed.
            case FILE_DOWNLOAD_STATE_SUCCEEDED: {
                String target = buildTargetPath();
                boolean tempExists = true;
                if (!TextUtils.isEmpty(target) && !target.equals(getTempPath())) {
                    downloadNewly = false;
                    makeDirectoryOfTargetPath();
                    // The data already existed, so this completion is not counted as newly
                    // downloaded.
                    boolean copied = asyncMoveFile(null);
                    if (!copied) {
                        if (FileUtils.isMissing(getTempPath())) {
                            tempExists = false;
                        } else {
                            copied = FileUtils.copy(getTempPath(), target);
                            if (!copied) copied = FileUtils.move(getTempPath(), target);
                        }
                        String fileKey = String.valueOf(getDownloadKey().getFileID());
                        DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
                        downloadStateInfo.setKey(fileKey);
                        if (copied) {
                            downloadStateInfo.setState(FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal());
                            downloadStateInfo.setError(200);
                            downloadStateInfo.setTargetPath(target);
                            downloadStateInfo.setLastDone(true);
                        } else {
                            downloadStateInfo.setState(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                            if (!tempExists) {
                                downloadStateInfo.setError(136);
                            } else {
                                downloadStateInfo.setError(133);
                            }
                        }
                        mEngineCallback.onDownloadStateChanged(fileKey, downloadStateInfo);
                    }
                    // Returns before the directory, URL and doStart steps below, which a completed
                    // file does not need.
                    return START_ERR_SUCCESS;
                } else {
                    String fileKey = String.valueOf(getDownloadKey().getFileID());
                    DownloadStatusInfo statusInfo = buildStatusInfo();
                    mEngineCallback.onDownloadStatus(fileKey, statusInfo);
                    DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
                    downloadStateInfo.setKey(fileKey);
                    downloadStateInfo.setState(FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal());
                    downloadStateInfo.setError(200);
                    mEngineCallback.onDownloadStateChanged(fileKey, downloadStateInfo);
                }
                return START_ERR_SUCCESS;
            }
            case FILE_DOWNLOAD_STATE_STOP:
            case FILE_DOWNLOAD_STATE_FAILED:
                // The URL refresh is requested early, and the file is registered with the engine
                // before the start options are built.
                if (mUrlMaker != null && !mUrlMaker.isUrlValid()) {
                    mUrlMaker.asyncRequest(isCacheFile());
                }
                // A huge file uses its temp path as a directory.
                if (downloadKey.isHugeFile()) {
                    File dir = new File(downloadKey.getTempPath());
                    dir.mkdir();
                }

                //首先addDownload ;
                mDownloadEngine.addDownload(KGDownloadKey.toDJDownloadFileInfo(downloadKey));
                stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_WAITING;
                speedNow = 0;
                usingUrl = null;
                priorityP2P = false;
                targetPathConflict = false;
                lastStatistics = null;
                // False when the temp file already holds the full size, so reusing old data is not
                // reported as a fresh download.
                downloadNewly = !checkLastDone();
                break;
            // WAITING continues to the start steps below without registering the file with the
            // engine again.
            case FILE_DOWNLOAD_STATE_WAITING:
                break;
            default:
                return START_ERR_STATEWRONG;
        }
        isUnhealthSpeed = false;
        manager.notifyEventDownloadStarted(getFilekey(), getFileID(), getQualityType());
        // A failed directory creation is reported as a failed state with error 17 through the
        // callback, yet the method still returns 0.
        if (!makeDirectoryOfTargetPath()) {
            DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
            String fileKey = String.valueOf(getDownloadKey().getFileID());
            downloadStateInfo.setKey(fileKey);
            downloadStateInfo.setState(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
            downloadStateInfo.setError(17);
            mEngineCallback.onDownloadStateChanged(fileKey, downloadStateInfo);
            return START_ERR_SUCCESS;
        }
        // A record that says complete while the temp file is missing would skip the download, so
        // the count is reset: for example, fileSize 5,000,000 and downloadSize 5,000,000 with no
        // temp file gives downloadSize 0.
        if (downloadKey.getFileSize() != 0 && downloadKey.getFileSize() == getDownloadSize()
                && !FileUtils.exists(getTempPath())) {
            addKeyLog(String.format("clear downloadSize when file is null, last downloadSize=%d", downloadSize));
            downloadSize = 0;
        }
        // On Wi-Fi the engine is given the system default proxy host and port.
        if (NetworkUtil.isWifi(KGCommonApplication.getContext())) {
            mDownloadEngine.setHttpProxy(Proxy.getDefaultHost(),
                    Proxy.getDefaultPort());
        }
        // Returns 2 and starts nothing while the URL is invalid; updateUrl is the method here that
        // starts the download once a URL is available.
        if (mUrlMaker != null && !mUrlMaker.isUrlValid()) {
            if (mUrlMaker != null && !mUrlMaker.isUrlValid()) {
                mUrlMaker.asyncRequest(isCacheFile());
            }
            //等待url更新成功后继续下载
            return START_ERR_TRACKER;
        }
        // URLs from the maker also bring its extension, size and bitrate into the key; without a
        // maker, the original URLs passed to build are used.
        if (mUrlMaker != null) {
            updateAckConfigAndDownUrls(mUrlMaker.getUrls());
            updateTrackerInfo();
        } else {
            updateAckConfigAndDownUrls(originUrls);
        }
        // Huge-file info must be valid and must match any known size, or a failure with error 24
        // is reported.
        if (downloadKey.getHugeFileInfo() != null && !isValidHugeFileInfo()) {
            notifyHugeFileInfoInvalid();
            return START_ERR_TRACKER;
        }
        //更新网络状态
        appenNetworkChange(NetworkUtil.getNetworkType(KGCommonApplication.getContext()));
        downloadTimeAfterTrack = SystemClock.elapsedRealtime();
        boolean result = doStart();
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "checkstart " + getDownloadKey().getFileID() + " checkStart startDownload " + result);
        }
        // Returns 0 whatever doStart returned; the engine reports the outcome through the
        // callback.
        return START_ERR_SUCCESS;
    }

    /**
     * True only when the size is known, the byte count equals it and the temp file exists; any
     * exception counts as not done.
     */
    private boolean checkLastDone() {
        boolean archive = false;
        try {
            if (getDownloadKey().getFileSize() > 0 && getDownloadSize() == getDownloadKey().getFileSize() && FileUtils.exists(getTempPath())) {
                archive = true;
            }
        } catch (Exception e) {

        }
        return archive;
    }

    /**
     * Engine progress handler: copies size and speeds, fills the file size only while it is still
     * 0, and tells each job about the progress.
     */
    public void handleUpdate(DownloadStatusInfo status) {
        downloadSize = status.getDownloadSize();
        speedNow = status.getSpeedNow();
        // Latches once, for example when speedNow is 40000 bytes/s and the engine has not flagged
        // unhealthy speed, since 40000 is below 51200.
        if(!status.isUsedUnHealthSpeed() && !isUsedUnHealthy && speedNow < 50 * 1024){
            isUsedUnHealthy = true;
            if(LogUtils.toastEnabled){
                LogUtils.debug("zzm-downloadvip","isUsedUnHealthy:"+isUsedUnHealthy+"speedNow:"+speedNow);
            }
        }
        speedAvg = status.getSpeedAvg();
        downloadMode = status.getDownloadModeEnum();
        if (downloadKey.getFileSize() == 0) {
            downloadKey.setFileSize(status.getFileSize());
        }
        if (status.isUnhealthSpeed() && !isUnhealthSpeed) {
            isUnhealthSpeed = true;
        }
        for (RuntimeJob job : jobsDowning.values()) {
            job.notifyProgress();
        }
    }

    /**
     * Callers check that the huge-file info is non-null first. A key size of 0 counts as unknown
     * and is accepted.
     */
    private boolean isValidHugeFileInfo() {
        HugeFileInfo hugeFileInfo = downloadKey.getHugeFileInfo();
        if (!hugeFileInfo.isValid()) return false;
        return downloadKey.getFileSize() == 0 || downloadKey.getFileSize() == hugeFileInfo.getFileSize();
    }

    /**
     * Reports a failed state with error 24, and the detail says whether the info itself was
     * invalid or the sizes differed.
     */
    private void notifyHugeFileInfoInvalid() {
        DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
        String fileKey = String.valueOf(getDownloadKey().getFileID());
        downloadStateInfo.setKey(fileKey);
        downloadStateInfo.setState(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
        downloadStateInfo.setError(24);
        if (!downloadKey.getHugeFileInfo().isValid())
            downloadStateInfo.setErrorDetail("invalid huge file info");
        else
            downloadStateInfo.setErrorDetail("KGFile file size: " + downloadKey.getFileSize() + " != huge file size: " + downloadKey.getHugeFileInfo().getFileSize());

        mEngineCallback.onDownloadStateChanged(fileKey, downloadStateInfo);
    }

    /**
     * Called after every removeJob and always returns 0.
     */
    public int checkStop(int err) {
        // Jobs remain, so the option is rebuilt for the smaller set of holders, which can change
        // the target path, encryption and priority.
        if (!jobsDowning.isEmpty()) {//处理优先级
            DownloadOption option = buildDownloadOption();
            addKeyLog(String.format("check stop: tmpPath: %s, target path: %s, dec: %b", getTempPath(), option.getTargetPath(), option.getDecrypt()));
            mDownloadEngine.changeDownloadOption(option, "" + downloadKey.getFileID());
        } else {//先尝试停下
            addKeyLog(String.format("final stop: tmpPath: %s", getTempPath()));
            // Only DOWNLOADING or WAITING files stop the engine and save their sizes; a STOP,
            // FAILED or SUCCEEDED file keeps its state.
            switch (stateNow) {
                case FILE_DOWNLOAD_STATE_DOWNLOADING:
                case FILE_DOWNLOAD_STATE_WAITING:
                    mDownloadEngine.stopDownload("" + downloadKey.getFileID(), err);
                    saveDownloadingInfo();
                    stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_STOP;
                    break;
                case FILE_DOWNLOAD_STATE_FAILED:
                    break;
            }
            startTick = 0;
            // A new baseline, so the next calcDownloadThisTime counts only what arrives after this
            // stop.
            lastDownloadSize = getMaybeDownloadSize();
            if (LogUtils.toastEnabled)
                LogUtils.debug(TAG, "---------RuntimeFile---------checkStop lastDownloadSize = " + lastDownloadSize + " /  fileSize = " + getDownloadKey().getFileSize());
            downloadTimeAfterTrack = 0;
            // Releases any other file that is blocked on this one.
            stopSameFile();
        }
        return START_ERR_SUCCESS;
    }

    /**
     * The recent speed repeats the average and the valid size equals downloadSize. The info's key
     * is the file key, while checkStart passes the file ID text as the callback key.
     */
    public DownloadStatusInfo buildStatusInfo() {
        DownloadStatusInfo statusInfo = new DownloadStatusInfo();
        String fileKey = getFilekey();
        statusInfo.setKey(fileKey);
        statusInfo.setDownloadSize(downloadSize);
        statusInfo.setFileSize(getDownloadKey().getFileSize());
        statusInfo.setSpeedAvg(getSpeedAvg());
        statusInfo.setSpeedNow(getSpeedNow());
        statusInfo.setUsedUnHealthSpeed(isUsedUnHealthy());
        statusInfo.setSpeedRecent(getSpeedAvg());
        statusInfo.setState(getStateNow().ordinal());
        statusInfo.setValidSize(downloadSize);
        return statusInfo;
    }

    /**
     * Merges the current jobs into one engine option. P2P-only is set when every job that has file
     * info is cache-only; with no such job the state stays -1 and the flag is off. The turn-to-CDN
     * delay is the smallest positive one and the head time is the longest: jobs with delays 3000,
     * 0 and 1500 give 1500.
     */
    private DownloadOption buildDownloadOption() {
        boolean hasJobs = false;
        int maxHeadSeconds = 0;
        // -1: undecided, 0: some job needs more than the P2P cache, 1: all jobs are P2P cache only
        int p2pOnlyState = -1;
        int maybeP2PTurnCDN = 0;
        for (RuntimeJob job : jobsDowning.values()) {
            RuntimeManager.JobForFile jobFileInfo = job.getJobFileInfo();
            if (jobFileInfo != null) {
                if (!jobFileInfo.isP2PCacheOnly()) {
                    p2pOnlyState = 0;
                } else if (p2pOnlyState == -1) {
                    p2pOnlyState = 1;
                }
                int turnCDN = jobFileInfo.getP2PTurnCDNMilliseconds();
                if (turnCDN > 0 && (maybeP2PTurnCDN == 0 || turnCDN < maybeP2PTurnCDN)) {
                    maybeP2PTurnCDN = turnCDN;
                }
                if (canHeadSize) {
                    int headSeconds = jobFileInfo.getHeadSeconds();
                    if (headSeconds > 0 && headSeconds > maxHeadSeconds) {
                        maxHeadSeconds = headSeconds;
                    }
                }
            }
            hasJobs = true;
        }
        // A VIP request needs jobs plus a charged key, or a priority-CDN key, or a fee option
        // whose class ID is 0x14.
        boolean needVIP = (hasJobs && (canUseVIPSpeedUp() || getDownloadKey().hasCharged())) || getDownloadKey().isPriorityCDN();
        if (!needVIP) {
            needVIP = feeOption != null && feeOption.classId == 0x14;
        }
        DownloadOption option = new DownloadOption(3, hasJobs, false, false, needVIP, priorityP2P, getDownloadKey().getMaxSpeed());
        int[] encryptType = {0};
        Boolean[] formatID3 = {false};
        String targetPath = buildTargetPath(encryptType, formatID3);
        // A target path is put on the option only when it differs from the temp path, so a file
        // that stays in place carries no target.
        if (!TextUtils.isEmpty(targetPath) && !targetPath.equals(getTempPath())) {
            option.setTargetPath(targetPath, 0);
        }
        if (LogUtils.toastEnabled)
            LogUtils.debug(TAG, "setFormatID3: " + formatID3[0]);
        if (!TextUtils.isEmpty(targetPath) && !targetPath.equals(getTempPath())) {
            option.setTargetPath(targetPath, encryptType[0]);
        }
        option.setSoonCDN(getDownloadKey().getSoonCDN());
        option.setP2POnly(p2pOnlyState == 1);
        option.setP2PTurnCDNMilliseconds(maybeP2PTurnCDN);
        // Treats the bitrate as bits per second: a 30-second head at 128000 gives 30 * 128000 / 8
        // = 480,000 bytes, used only when it is below half the file size, so an unknown size of 0
        // never sets it.
        if (canHeadSize) {
            long bitRate = downloadKey.getBitrate();
            if (bitRate > 16 * 1000) {
                canHeadSize = false;
                long headSize = maxHeadSeconds * bitRate / 8;
                if (headSize < downloadKey.getFileSize() * 0.5) {
                    option.setHeadSize(headSize);
                }
            } else if (bitRate > 0) {
                if (LogUtils.toastEnabled)
                    LogUtils.debug(TAG, "invalid bitrate " + bitRate + " while calc head size");
            }
        }
        LogUtils.info(TAG, String.format("Hash source policy: policy = %d, percent = %d", option.getHashSourcePolicy(),
                option.getCombineSourcePercent()));

        return option;
    }

    /**
     * Setting the flag makes isBlocking on files holding this array return false; dropping the
     * array makes the next makeSameFileRef create a fresh one, and the manager is asked to
     * schedule jobs again.
     */
    private void stopSameFile() {
        if (sameFileObj != null) {
            sameFileObj[0] = true;
            sameFileObj = null;
            manager.notifyJobSchedule();
        }
    }

    /**
     * Returns false without doing anything when P2P is disabled, so checkStart falls back to
     * copying. Otherwise it marks the file as downloading, keeps the statistics for
     * retainStatistics, registers the file again and starts it with an option that carries the new
     * target path, returning true without waiting for the outcome.
     */
    public boolean asyncMoveFile(DownloadStatistics statistics) {
        if (!mDownloadEngine.isP2PEnabled()) return false;
        lastStatistics = statistics;
        stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
        mDownloadEngine.addDownload(KGDownloadKey.toDJDownloadFileInfo(downloadKey));
        doStart();

        return true;
    }

    /**
     * The option is rebuilt from the current jobs on every start; the done check is only logged
     * and does not stop the engine call.
     */
    private boolean doStart() {
        boolean done = checkLastDone();
        DownloadOption option = buildDownloadOption();
        addKeyLog(String.format("do start: done: %b, tmp path: %s, target path: %s, dec: %b",
                done, getTempPath(), option.getTargetPath(), option.getDecrypt()));
        if (downloadKey.getDownUrls() != null) {
            LogUtils.debug(TAG, "doStart downloadKey.getDownUrls()[0]:" + downloadKey.getDownUrls()[0]);
        }
        return mDownloadEngine.startDownload(KGDownloadKey.toDJDownloadFileInfo(downloadKey), option);
    }

    /**
     * A huge file's temp path is a directory and is deleted as a whole. The sidecar progress files
     * go too, and the zero size is saved only when the file size is known.
     */
    public void deleteCache() {
        String tmpPath = getTempPath();
        if (downloadKey.isHugeFile() && FileUtils.isDir(tmpPath)) {
            FileUtils.deleteDir(tmpPath);
        } else if (FileUtils.isFile(tmpPath)) {
            FileUtils.delete(tmpPath);
        }
        removeDownloadProgressInfo(getTempPath());
        downloadSize = 0;
        saveDownloadingInfo();
    }

    /**
     * Deletes both sidecar files: "/a/b/song.tmp" removes "/a/b/song.tmp.info" and
     * "/a/b/info_song.tmp.info". A path without '/' gives index 0, so the second name has no
     * directory part. Exceptions are ignored.
     */
    public static void removeDownloadProgressInfo(String targetFilePath) {
        if (TextUtils.isEmpty(targetFilePath)) return;
        try {
            FileUtils.delete(targetFilePath + ".info");
            int lastIndex = targetFilePath.lastIndexOf('/') + 1;
            FileUtils.delete(targetFilePath.substring(0, lastIndex) +
                    "info_" + targetFilePath.substring(lastIndex) + ".info");
        } catch (Exception e) {

        }
    }

    /**
     * Nothing is saved while the file size is still unknown (0).
     */
    public void saveDownloadingInfo() {
        if (getDownloadKey().getFileSize() > 0) {
            DownloadInfoDao.updateSizes(getDownloadKey().getFileID(),
                    getDownloadSize(), getDownloadKey().getFileSize());
        }
    }

    /**
     * The parameter hides the field, which is assigned first so that jobs and later calls see the
     * new state.
     */
    public void handleStateChanged(FileDownloadState stateNow, int errorCode, DownloadStateInfo downloadStateInfo) {
        LogUtils.debug(TAG, getDownloadKey().getFileID() + " changed from " + this.stateNow + " to " + stateNow);

        this.stateNow = stateNow;
        if (downloadStateInfo.getStatistics() != null && downloadStateInfo.getStatistics().getP2P() != null && priorityP2P) {
            downloadStateInfo.getStatistics().getP2P().setPureP2P(2);
        }
        boolean maybeFail = false;
        // Setting the byte count to the full size lets later checkLastDone calls treat the temp
        // file as complete.
        if (stateNow == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
            downloadSize = getDownloadKey().getFileSize();
            startTick = 0;
            downloadTimeAfterTrack = 0;
            recordHttpStatistics(downloadStateInfo);
            stopSameFile();
        } else if (stateNow == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED) {
            maybeFail = true;
            startTick = 0;
            downloadTimeAfterTrack = 0;
            hasMadeStream = false;
            recordHttpStatistics(downloadStateInfo);
            stopSameFile();
            // Without a URL or URL maker, or on error 113, the size is cleared in the key, the
            // download record and the file store, so the next attempt learns it again.
            if (!getDownloadKey().hasUrl() || mUrlMaker == null || errorCode == 113) {
                getDownloadKey().setFileSize(0);
                DownloadInfoDao.updateSizes(getFileID(), 0, 0);
                DjFileStore.updateFileSize(getFileID(), 0);
            }
        } else if (stateNow == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            // An unknown size is taken from the engine's statistics and saved in both stores.
            if (getDownloadKey().getFileSize() == 0 && downloadStateInfo != null &&
                    downloadStateInfo.getStatistics() != null) {
                long size = downloadStateInfo.getStatistics().getFileSize();
                if (size > 0) {
                    getDownloadKey().setFileSize(size);
                    DownloadInfoDao.updateSizes(getFileID(), downloadSize, size);
                    DjFileStore.updateFileSize(getFileID(), size);
                }
            }
            if (downloadStateInfo.getStatistics() != null &&
                    downloadStateInfo.getStatistics().getHTTP() != null) {
                String usedUrl = downloadStateInfo.getStatistics().getHTTP().getUrlConnected();
                if (!TextUtils.isEmpty(usedUrl)) {
                    int lastIndex = usedUrl.indexOf(',');
                    if (lastIndex >= 0) {
                        usedUrl = usedUrl.substring(0, lastIndex);
                    }
                }
                if (!TextUtils.isEmpty(usedUrl)) {
                    usingUrl = usedUrl;
                } else {
                    usingUrl = null;
                }
            }
            if (downloadKey.isHugeFile()) {
                DownloadInfoDao.updateStateAndPath(getFileID(), 0, null);
            }
        }

        if (jobsDowning != null) {
            for (RuntimeJob job : jobsDowning.values()) {
                job.setStateNow(stateNow);
            }
        }
        // On failure each job is notified with the error and removed, and the map is cleared, so
        // the next addJob sees a single job again; error codes 1 to 99 also stop the engine.
        if (maybeFail) {
            for (RuntimeJob job : jobsDowning.values()) {
                job.notifyState(errorCode);
                job.remove();
            }
            jobsDowning.clear();
            if (errorCode > 0 && errorCode < 100) {
                mDownloadEngine.stopDownload("" + downloadKey.getFileID(), errorCode);
            }
        }
    }

    /**
     * Only logs how many HTTP URL records the statistics contain.
     */
    private void recordHttpStatistics(DownloadStateInfo downloadStateInfo) {
        if (downloadStateInfo.getStatistics() != null && downloadStateInfo.getStatistics().getHTTP() != null) {
            URLStatInfo[] httpStates = downloadStateInfo.getStatistics().getHTTP().getUrlInfos();
            if (LogUtils.toastEnabled){
                LogUtils.debug(TAG, downloadKey.getFileID() + " http statistics size=" + (httpStates == null ? 0 : httpStates.length));
            }
        }
    }

    /**
     * Caps the reported count by what is really on disk: a 3,000,000-byte temp file with 3,500,000
     * reported gives 3,000,000. Without a temp path the reported count is returned.
     */
    private long getMaybeDownloadSize() {
        if (getDownloadKey() == null || TextUtils.isEmpty(getDownloadKey().getTempPath())) {
            return getDownloadSize();
        }
        return Math.min(FileUtils.getSize(new File(getDownloadKey().getTempPath())), getDownloadSize());
    }

    /**
     * Clamped at 0; while the size is unknown (0) any baseline gives 0.
     */
    public long calcLeftDownloadSize() {
        long left = getDownloadKey().getFileSize() - lastDownloadSize;
        if (left < 0) left = 0;
        return left;
    }

    /**
     * Converts nanoseconds since startTick into milliseconds.
     */
    public long calcUsedTime() {
        if (startTick == 0) return 0;
        long msTmp = (System.nanoTime() - startTick);
        return msTmp / 1000000;
    }

    /**
     * Bytes gained since the baseline, clamped at 0 in case the temp file shrank.
     */
    public long calcDownloadThisTime() {
        long submit = getMaybeDownloadSize() - lastDownloadSize;
        if (submit < 0) submit = 0;
        return submit;
    }

    public void setDownloadEngineCallback(Engine.IDownloadCallback callback) {
        mEngineCallback = callback;
    }

    /**
     * Requires a URL maker. Only missing values are filled (extension, size, bitrate); values
     * already known are never replaced.
     */
    public void updateTrackerInfo() {
        if (TextUtils.isEmpty(mUrlMaker.getUrl())) return;
        if (TextUtils.isEmpty(getExtName()) && !TextUtils.isEmpty(mUrlMaker.getExtName())) {
            setExtName(mUrlMaker.getExtName());
        }
        if (downloadKey.getFileSize() == 0 && mUrlMaker.getFileSize() > 0) {
            downloadKey.setFileSize(mUrlMaker.getFileSize());
        }
        if (downloadKey.getBitrate() == 0 && mUrlMaker.getBitRate() > 0) {
            downloadKey.setBitrate((int) mUrlMaker.getBitRate());
        }
    }

    /**
     * A null or empty list leaves the key's URLs unchanged. Otherwise each URL produced by
     * generateDynamicHostUrls is kept in order, including malformed ones, which are only logged,
     * and the list replaces the key's download URLs together with the ack DNS text.
     */
    private void updateAckConfigAndDownUrls(String[] urls) {
        if (urls == null || urls.length == 0) return;
        String[] dynamicUrls = HttpRetryManager.getInstance().generateDynamicHostUrls(urls);
        ArrayList<String> newList = new ArrayList<>();
        String dnsinfo = "";
        TextUtils.isEmpty(Proxy.getDefaultHost());
        for (String url : dynamicUrls) {
            String host = "";
            try {
                host = new URL(url).getHost();
            } catch (MalformedURLException e) {
                LogUtils.handleException(e);
            }
            if (TextUtils.isEmpty(host)) {
                newList.add(url);
                continue;
            }

            String securePort = "";
            if (!TextUtils.isEmpty(securePort)) {
                if (!TextUtils.isEmpty(dnsinfo)) {
                    dnsinfo += ";";
                }
                dnsinfo += host + ":" + securePort;
            }
            newList.add(url);
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("KuGouP2P", "ack dns " + dnsinfo + " for url " + (mUrlMaker == null ? Arrays.toString(urls) : mUrlMaker.getUrl()));
        }
        downloadKey.setDownUrls(newList.toArray(new String[]{}));
        downloadKey.setAckDns(dnsinfo);
    }

    public String getNetworkChange() {
        return networkChange;
    }

    public void setNetworkChange(String networkChange) {
        this.networkChange = networkChange;
    }

    /**
     * Skips a token whose first character equals the last character of the current text: after
     * "ab", "bc" is dropped and "cd" gives "abcd". A null text takes the token as it is.
     */
    public void appenNetworkChange(String network) {
        if (TextUtils.isEmpty(network)) return;
        if (networkChange == null) networkChange = network;
        else if (networkChange.length() > 0) {
            if (networkChange.charAt(networkChange.length() - 1) != network.charAt(0)) {
                networkChange = networkChange + network;
            }
        } else {
            networkChange += network;
        }
    }

    /**
     * Blocks while the other file's flag array is alive and unset; once it is set or
     * garbage-collected the reference is dropped and later calls return false at once.
     */
    public boolean isBlocking() {
        if (sameFileRef != null) {
            boolean[] holder = sameFileRef.get();
            if (holder == null || holder[0]) {
                sameFileRef = null;
            } else {
                return true;
            }
        }
        return false;
    }

    public void setSameFileRef(WeakReference<boolean[]> sameFileRef) {
        this.sameFileRef = sameFileRef;
    }

    /**
     * Every caller gets a reference to the same array until stopSameFile; the strong field keeps
     * the array alive meanwhile.
     */
    public WeakReference<boolean[]> makeSameFileRef() {
        if (sameFileObj == null) sameFileObj = new boolean[]{false};
        return new WeakReference<>(sameFileObj);
    }

    public boolean isEncryptDownload() {
        return downloadKey.isEncryptDownload();
    }

    public void setEncryptDownload(boolean encryptDownload) {
        downloadKey.setEncryptDownload(encryptDownload);
    }

    public void setMaskOfForceDownload(int mask) {
        downloadKey.setMaskOfForceDownload(mask);
    }

    /**
     * Returns false only when there is no URL and P2P priority is off; otherwise it restarts the
     * engine and returns true whatever the engine returned.
     */
    public boolean restart() {
        if (!downloadKey.hasUrl() && !priorityP2P) return false;
        boolean result = doStart();
        if (LogUtils.toastEnabled)
            LogUtils.debug(TAG, "restart startDownload " + result);
        return true;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    /**
     * Sends an option rebuilt from the current jobs to the running download without restarting it.
     */
    public void adjustPriority() {
        DownloadOption option = buildDownloadOption();
        addKeyLog(String.format("adjust priority: tmpPath: %s, target path: %s, dec: %b", getTempPath(), option.getTargetPath(), option.getDecrypt()));
        mDownloadEngine.changeDownloadOption(option, "" + downloadKey.getFileID());
    }

    public void setUrlMaker(KGUrlMaker maker) {
        mUrlMaker = maker;
    }

    public KGUrlMaker getUrlMaker() {
        return mUrlMaker;
    }

    /**
     * The URL maker's URL comes first, then the first download URL; it may return null or empty
     * when neither exists.
     */
    public String getFirstUrl() {
        String url = mUrlMaker != null ? mUrlMaker.getUrl() : null;
        if (TextUtils.isEmpty(url)) {
            String[] downUrls = getDownloadKey().getDownUrls();
            if (downUrls != null && downUrls.length > 0) {
                url = downUrls[0];
            }
        }
        return url;
    }

    public KGDownloadKey getDownloadKey() {
        return downloadKey;
    }

    public void setDownloadKey(KGDownloadKey downloadKey) {
        this.downloadKey = downloadKey;
    }

    /**
     * One entry per job, in the map's iteration order.
     */
    public FileHolderType[] getDowningHolderTypes() {
        FileHolderType[] results = new FileHolderType[jobsDowning.size()];
        int i = 0;
        for (RuntimeJob runtimeJob : jobsDowning.values()) {
            results[i++] = FileHolderType.make(runtimeJob.getHolder().getHoldertype());
        }
        return results;
    }

    /**
     * Three outcomes: false when a target path is already set, true on the first conflict (so the
     * caller checks again), and false on a repeated conflict, which sends the caller to the temp
     * path.
     */
    public boolean tryHandleTargetAlreadyExists() {
        if (!TextUtils.isEmpty(getTargetPath())) {//already has process all
            return false;
        }
        if (!targetPathConflict) {//tell that need to restart check
            targetPathConflict = true;
            return true;
        }
        //tell that need to try temp path
        return false;
    }

    /**
     * The new temp path is also saved in the file store; the old and new values are logged.
     */
    public void setTempPath(String downloadingPath) {
        addKeyLog(String.format("set tmpPath: %s to %s", getTempPath(), downloadingPath));
        if (downloadKey != null) {
            downloadKey.setTempPath(downloadingPath);
            DjFileStore.updateFilePath(getFileID(), downloadingPath);
        }
    }

    public void setPriorityCDN(boolean priorityCDN) {
        if (downloadKey != null) downloadKey.setPriorityCDN(priorityCDN);
    }

    public void setUsedUnHealthy(boolean isUsedUnHealthy) {
        this.isUsedUnHealthy = isUsedUnHealthy;
    }

    /**
     * Estimates the bitrate as fileSize * 8 / seconds only while downloading, with at least 60
     * seconds, no known bitrate and a known size: 4,800,000 bytes over 240 s gives 160,000.
     */
    public void updatePlayerDuration(int seconds) {
        if (stateNow != FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING)
            return;
        if (seconds < 60)
            return;
        if (getDownloadKey().getBitrate() != 0)
            return;
        if (getDownloadKey().getFileSize() <= 0)
            return;
        long bitRate = getDownloadKey().getFileSize() * 8 / seconds;
        mDownloadEngine.setPlayerBitrate(String.valueOf(getFileID()), (int) bitRate);
    }

    public boolean hasMadeStream() {
        return hasMadeStream;
    }

    /**
     * The stream and proxy calls address the engine by the file ID as text.
     */
    public long makeStream() {
        return mDownloadEngine.makeStream(String.valueOf(getFileID()));
    }

    public String mapFileAsProxy() {
        return mDownloadEngine.mapFileAsProxy(String.valueOf(getFileID()));
    }

    /**
     * Puts the job back into jobsDowning, then reports a failed state with the given error and
     * detail through the engine callback.
     */
    public void notifyTrackerInvalid(RuntimeJob job, int error, String errorDetail) {
        if (job != null) {
            jobsDowning.put(job.getJobID(), job);
        }
        LogUtils.debug(TAG, "-----------notifyTrackerInvalid----------");
        DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
        String fileKey = String.valueOf(getDownloadKey().getFileID());
        downloadStateInfo.setKey(fileKey);
        downloadStateInfo.setState(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
        downloadStateInfo.setError(error);
        downloadStateInfo.setErrorDetail(errorDetail);
        mEngineCallback.onDownloadStateChanged(fileKey, downloadStateInfo);
    }

    /**
     * A huge file takes its info from the URL maker, and missing or invalid info blocks the URL.
     * With a usable URL, the size is overwritten from the maker and the download URLs are
     * refreshed. Under P2P priority the result goes to the engine and true is returned; otherwise
     * the engine is started only when a URL was usable.
     */
    public boolean updateUrl() {
        String url = mUrlMaker.getUrl();
        LogUtils.debug(TAG, "updateUrl():" + url);

        boolean needUseHugeUrl = false;
        if (downloadKey.isHugeFile()) {
            downloadKey.setHugeFileInfo(mUrlMaker.getHugeFileInfo());
            needUseHugeUrl = downloadKey.getHugeFileInfo() == null || !downloadKey.getHugeFileInfo().isValid();
        }

        boolean notifyUrlAvailable = false;
        boolean canStart = false;
        if (!TextUtils.isEmpty(url) && !needUseHugeUrl) {
            notifyUrlAvailable = true;
            canStart = true;
            downloadKey.setFileSize(mUrlMaker.getFileSize());
            updateAckConfigAndDownUrls(mUrlMaker.getUrls());
            if (LogUtils.toastEnabled) {
                LogUtils.debug("KuGouP2P", "updateUrl()  filesize " + downloadKey.getFileSize() + ", bitrate " + downloadKey.getBitrate()
                );
            }
        } else {
            notifyUrlAvailable = false;
            canStart = canUsePureP2P();
        }

        if (priorityP2P) {
            mDownloadEngine.setTrackerResult(KGDownloadKey.toDJDownloadFileInfo(downloadKey), notifyUrlAvailable);
            return true;
        }

        if (canStart) {
            appenNetworkChange(NetworkUtil.getNetworkType(KGCommonApplication.getContext()));
            downloadTimeAfterTrack = SystemClock.elapsedRealtime();
            boolean result = doStart();
            if (LogUtils.toastEnabled)
                LogUtils.debug(TAG, "updateUrl startDownload " + result);
            return true;
        }
        return false;
    }

    /**
     * Builds "tag:source", so ("timeout", "cdn") gives "timeout:cdn" and two nulls give "". A
     * value equal to a stored one ignoring case is not added.
     */
    public void saveSourceInfo(String exceptionTag, String downloadSource) {
        if (TextUtils.isEmpty(exceptionTag)) exceptionTag = "";
        if (!TextUtils.isEmpty(downloadSource)) {
            exceptionTag = exceptionTag + ":" + downloadSource;
        }
        for (String info : sourceInfos) {
            if (exceptionTag.equalsIgnoreCase(info))
                return;
        }
        sourceInfos.add(exceptionTag);
    }

    /**
     * Returns a snapshot array of the stored source tags.
     */
    public String[] getSourceInfos() {
        return sourceInfos.toArray(new String[0]);
    }

    public FeeOption getFeeOption() {
        return feeOption;
    }

    public void setFeeOption(FeeOption feeOption) {
        this.feeOption = feeOption;
    }
}
