/*
 * Turns download requests into running downloads and tells listeners how they go. A caller builds
 * a JobForFile and passes it to generateJobForFile. That reuses or creates the RuntimeFile for the
 * file id and adds a RuntimeJob to the DownloadQueue picked by queue type or holder type. The
 * start, stop and delete methods then act on jobs by id, or by file key and holder. The engine
 * reports with the file id as a decimal string key, and each report runs under the manager's
 * monitor through sendMessage; handleState records success, notifies event listeners and lets the
 * queues start more jobs. Call bindHanlder before reports arrive if they should run off the
 * engine's thread.
 */
package com.zaltatro.common.filemanager.job;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.FileErrorMgr;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.KGRecordManager;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.TrackerExtraParam;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.filemanager.service.FileManagerImpl;

import app.album.classification.DownloadInfoDao;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file manager's download scheduler: one RuntimeFile per file (shared by all jobs on it), one
 * RuntimeJob per holder's request, and one DownloadQueue per holder type (or per named queue
 * type) that starts jobs up to its concurrence. It owns the DownloadEngine, routes the engine's
 * reports to the files and jobs, keeps the download records up to date, and tells the registered
 * listeners about each job's progress and state and about file events.
 */
public class RuntimeManager implements Engine.IDownloadCallback, KGUrlMaker.IUrlMakerCallback, DownloadQueue.IQueueSwitch {
    public static final String TAG = "RuntimeManager";

    /** Everything known about one file when a job is made for it (see FileManagerImpl). */
    public static class JobForFile {
        /**
         * Key into files: every job made for the same id shares one RuntimeFile, built from the
         * first JobForFile seen for it.
         */
        public long fileId;
        public long fileSize;
        public String musicHash;
        public int qualityType;
        public int p2pSource;
        public String fileHash;
        /**
         * When null or empty and musicHash is non-empty, buildFile gives the file a SongUrlMaker
         * so its URLs come from the tracker.
         */
        public String[] downloadUrls;
        public boolean playable;
        public FileHolder holder;
        public boolean needInit;
        public String tempPath;
        public String targetPath;
        public String targetDir;
        public String fileKey;
        public String fileName;
        public String extName;
        public boolean monthlyPay;
        public boolean isCharge;
        public String module;
        public String behavior;
        public String albumID;
        public long mixId;
        public long audioId;
        public boolean hasCharged;
        public boolean isFree;
        public int classId;
        public String sourceType;
        public String source;
        public int bitrate;
        public long maxSpeed;
        public boolean encryption;
        public boolean encryptDownload;
        public int maskOfForceDownload;
        public int kbps;
        public boolean priorityCDN;
        /**
         * A non-empty value puts the job in a typed queue shared by every holder type that names
         * it, instead of its holder type's queue.
         */
        public String queueType;
        public boolean p2pCacheOnly;
        public int p2pTurnCDNMilliseconds;
        public String peerCacheKey;
        public boolean hugeFile;
        public String hugeFileInfo;
        public String couponID;
        public int headSeconds;
        public boolean forceUseCDN;
        public boolean h265;
        public boolean longAudio;
        public boolean freeForAd;
        public boolean memoryOnly;
        public int cloudVersion;
        /**
         * Not set by the constructor; buildFile uses a fresh TrackerExtraParam when this is null.
         */
        public TrackerExtraParam trackerExtraParam;

        /**
         * trackerExtraParam, longAudio, freeForAd, memoryOnly and cloudVersion keep their defaults
         * here. buildFile reads memoryOnly and cloudVersion, so their setters matter only before
         * generateJobForFile and only for the first job of a file.
         */
        public JobForFile(long fileId, long fileSize, String musicHash, int qualityType, int p2pSource, String fileHash, String[] downloadUrls, boolean playable, FileHolder holder, boolean needInit, String tempPath, String targetPath, String targetDir, String fileKey, String fileName, String extName, boolean monthlyPay, boolean isCharge, String module, String behavior, String albumID, long mixId, long audioId, boolean hasCharged, boolean isFree, int classId, String sourceType, String source, int bitrate, long maxSpeed, boolean encryption, boolean encryptDownload, int maskOfForceDownload, int kbps, boolean priorityCDN, String queueType, boolean p2pCacheOnly, int p2pTurnCDNMilliseconds, String peerCacheKey, boolean hugeFile, String hugeFileInfo, String couponID, int headSeconds, boolean forceUseCDN, boolean h265) {
            this.fileId = fileId;
            this.fileSize = fileSize;
            this.musicHash = musicHash;
            this.qualityType = qualityType;
            this.p2pSource = p2pSource;
            this.fileHash = fileHash;
            this.downloadUrls = downloadUrls;
            this.playable = playable;
            this.holder = holder;
            this.needInit = needInit;
            this.tempPath = tempPath;
            this.targetPath = targetPath;
            this.targetDir = targetDir;
            this.fileKey = fileKey;
            this.fileName = fileName;
            this.extName = extName;
            this.monthlyPay = monthlyPay;
            this.isCharge = isCharge;
            this.module = module;
            this.behavior = behavior;
            this.albumID = albumID;
            this.mixId = mixId;
            this.audioId = audioId;
            this.hasCharged = hasCharged;
            this.isFree = isFree;
            this.classId = classId;
            this.sourceType = sourceType;
            this.source = source;
            this.bitrate = bitrate;
            this.maxSpeed = maxSpeed;
            this.encryption = encryption;
            this.encryptDownload = encryptDownload;
            this.maskOfForceDownload = maskOfForceDownload;
            this.kbps = kbps;
            this.priorityCDN = priorityCDN;
            this.queueType = queueType;
            this.p2pCacheOnly = p2pCacheOnly;
            this.p2pTurnCDNMilliseconds = p2pTurnCDNMilliseconds;
            this.peerCacheKey = peerCacheKey;
            this.hugeFile = hugeFile;
            this.hugeFileInfo = hugeFileInfo;
            this.couponID = couponID;
            this.headSeconds = headSeconds;
            this.forceUseCDN = forceUseCDN;
            this.h265 = h265;
        }

        public boolean isP2PCacheOnly() {
            return p2pCacheOnly;
        }

        public int getP2PTurnCDNMilliseconds() {
            return p2pTurnCDNMilliseconds;
        }

        public int getHeadSeconds() {
            return headSeconds;
        }

        public TrackerExtraParam getTrackerExtraParam() {
            return trackerExtraParam;
        }

        public void setTrackerExtraParam(TrackerExtraParam trackerExtraParam) {
            this.trackerExtraParam = trackerExtraParam;
        }

        public void setLongAudio(boolean longAudio) {
            this.longAudio = longAudio;
        }

        public void setFreeForAd(boolean freeForAd) {
            this.freeForAd = freeForAd;
        }

        public void setMemoryOnly(boolean memoryOnly) {
            this.memoryOnly = memoryOnly;
        }

        public void setCloudVersion(int cloudVersion) {
            this.cloudVersion = cloudVersion;
        }
    }

    /** A file added for download whose temp file was not where its record said. */
    public static class StatNotTempPathEntity {
        public final KGFile kgFile;
        public final KGFileDownloadInfo info;

        public StatNotTempPathEntity(KGFile kgFile, KGFileDownloadInfo info) {
            this.kgFile = kgFile;
            this.info = info;
        }
    }

    /**
     * Volatile so getInstance's unlocked first check sees a fully built instance.
     */
    public static volatile RuntimeManager instance;

    public final DownloadEngine downloadEngine;
    /**
     * A concurrent map because onDownloadStatus and onDownloadStateChanged read it on the engine's
     * thread without the manager's lock.
     */
    public final Map<Long, RuntimeFile> files = new ConcurrentHashMap<>();
    /**
     * Keyed by job id; ids returned by generateJobForFile are looked up here by the start, stop
     * and delete methods.
     */
    public final Map<Long, RuntimeJob> jobs = new ConcurrentHashMap<>();
    /**
     * Plain maps, read and written only while holding the manager's monitor (getQueue, allQueues
     * and getDownloadingInfoInQueueByHolder).
     */
    public final Map<Integer, DownloadQueue> queues = new HashMap<>();
    public final Map<String, DownloadQueue> typedQueues = new HashMap<>();
    /**
     * Keyed by file key; recordDownloadingInfo ignores empty keys and null entries.
     */
    public final Map<String, StatNotTempPathEntity> downloadingInfos = new ConcurrentHashMap<>();
    /** Every registered download listener with its order, and with its music flag: music listeners also hear of playing jobs. */
    public final Map<IDownloadListener, Integer> callbacks = new LinkedHashMap<>();
    /**
     * Kept in step with callbacks by registerCallback and unregisterCallback, so listeners()
     * always finds a flag to unbox.
     */
    public final Map<IDownloadListener, Boolean> musicCallbacks = new HashMap<>();
    /**
     * registerEventCallback refuses duplicates, so each listener hears each event once.
     */
    public final List<IFileEventListener> eventCallbacks = new ArrayList<>();
    public IFileInteractiveEventListener interactiveCallback;
    public FileManagerImpl.IDownloadRecordErrorCallback recordErrorCallback;
    public KGDirectoryManager dirMgr;
    public String priorityQueueType;
    /**
     * Null until bindHanlder; sendMessage reads it once per task.
     */
    public Handler handler;

    public RuntimeManager() {
        // The engine gets this manager as its callback, so its reports arrive at onDownloadStatus
        // and onDownloadStateChanged.
        downloadEngine = new DownloadEngine(this);
    }

    /**
     * Double-checked locking: only the first callers take the class lock, and only one of them
     * builds the instance.
     */
    public static RuntimeManager getInstance() {
        if (instance == null) {
            synchronized (RuntimeManager.class) {
                if (instance == null) {
                    instance = new RuntimeManager();
                }
            }
        }
        return instance;
    }

    /** Runs the manager's work (engine reports, URL answers) on its own thread, one at a time. */
    public synchronized void bindHanlder() {
        // A second call keeps the first thread; the method is synchronized so two callers cannot
        // start two threads.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("filemanager-runtime");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /** Runs the task on the manager's thread, or at once before bindHanlder. */
    public void sendMessage(Runnable task) {
        // Read into a local so a concurrent bindHanlder cannot change the handler between the null
        // check and the post.
        Handler h = handler;
        if (h == null) {
            // Before bindHanlder the task runs on the caller's thread, still under the monitor, so
            // it cannot interleave with the synchronized methods.
            synchronized (this) {
                task.run();
            }
        } else {
            // Posted tasks run in posting order on the looper, each under the same monitor as the
            // public synchronized methods, so a long task delays those callers.
            h.post(() -> {
                synchronized (RuntimeManager.this) {
                    task.run();
                }
            });
        }
    }

    public DownloadEngine getDownloadEngine() {
        return downloadEngine;
    }

    public void setKGDirectoryManager(KGDirectoryManager dirMgr) {
        this.dirMgr = dirMgr;
    }

    public void registerDownRecordErrorCallback(FileManagerImpl.IDownloadRecordErrorCallback callback) {
        this.recordErrorCallback = callback;
    }

    // ---- queues ----

    /** The queue of a holder type, or of the job's named queue type when it has one. */
    public synchronized DownloadQueue getQueue(int holderType, String queueType) {
        // A named queue type wins over the holder type. holderType is only used when the queue is
        // first made, so a typed queue keeps the holder type of whichever caller created it.
        if (!TextUtils.isEmpty(queueType)) {
            DownloadQueue queue = typedQueues.get(queueType);
            if (queue == null) {
                queue = new DownloadQueue(holderType, queueType, this);
                typedQueues.put(queueType, queue);
            }
            return queue;
        }
        // One lazily made queue per holder type, with no queue type.
        DownloadQueue queue = queues.get(holderType);
        if (queue == null) {
            queue = new DownloadQueue(holderType, null, this);
            queues.put(holderType, queue);
        }
        return queue;
    }

    public synchronized List<DownloadQueue> allQueues() {
        // A snapshot, so callers such as notifyJobSchedule can schedule each queue without holding
        // the manager's lock.
        List<DownloadQueue> list = new ArrayList<>(queues.values());
        list.addAll(typedQueues.values());
        return list;
    }

    public void scheduleQueue(DownloadQueue queue) {
        if (queue != null) {
            queue.schedule();
        }
    }

    /** A file that blocked others stopped: every queue may start a job now. */
    public void notifyJobSchedule() {
        for (DownloadQueue queue : allQueues()) {
            queue.schedule();
        }
    }

    @Override
    public void onQueueOn(int holderType) {
        LogUtils.debug(TAG, "queue on " + holderType);
    }

    @Override
    public void onQueueOff(int holderType) {
        LogUtils.debug(TAG, "queue off " + holderType);
    }

    public void setMaxConcurrence(int count, FileHolder holder) {
        if (holder != null) {
            // Always the holder type's plain queue, even if that holder's jobs use a named queue
            // type; a null holder is ignored.
            getQueue(holder.getHoldertype(), null).setMaxConcurrence(count);
        }
    }

    public void setMaxConcurrence(int count, String queueType) {
        if (!TextUtils.isEmpty(queueType)) {
            // A typed queue first made here gets the download holder type; an empty queue type is
            // ignored.
            getQueue(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), queueType).setMaxConcurrence(count);
        }
    }

    public void setPriorityQueueType(String queueType) {
        this.priorityQueueType = queueType;
    }

    // ---- jobs ----

    /**
     * Makes a job for the file (and the file's runtime state when it is new) and returns the job's
     * id. The job waits until it is started.
     */
    public synchronized long generateJobForFile(JobForFile jobFile) {
        RuntimeFile file = files.get(jobFile.fileId);
        // An existing file is reused as is: this JobForFile's URLs, paths and options reach only
        // the new job, through setJobFileInfo.
        if (file == null) {
            file = buildFile(jobFile);
            files.put(jobFile.fileId, file);
        }
        DownloadQueue queue = getQueue(jobFile.holder.getHoldertype(), jobFile.queueType);
        // The job starts from the file's current state, so a job added to a file that is already
        // downloading or complete reflects that at once.
        RuntimeJob job = new RuntimeJob(jobFile.fileId, false, file.getStateNow(), jobFile.holder, jobFile.needInit, file, queue, this);
        job.setJobFileInfo(jobFile);
        job.setQueueType(jobFile.queueType);
        jobs.put(job.getJobID(), job);
        return job.getJobID();
    }

    private RuntimeFile buildFile(JobForFile jobFile) {
        // Derived from the holder type alone: the download holder gives "download" and every other
        // type gives "play". The FeeOption below uses jobFile.behavior instead.
        String holderBehavior = jobFile.holder.getHoldertype() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType() ? "download" : "play";
        // The same params object goes to the file and to its SongUrlMaker.
        TrackerExtraParam params = jobFile.trackerExtraParam == null ? new TrackerExtraParam() : jobFile.trackerExtraParam;
        RuntimeFile file = RuntimeFile.build(this, jobFile.fileId, jobFile.fileSize, jobFile.qualityType, jobFile.musicHash,
                jobFile.fileHash, jobFile.downloadUrls, jobFile.p2pSource, jobFile.fileHash, jobFile.tempPath, jobFile.fileKey,
                jobFile.fileName, jobFile.extName, jobFile.monthlyPay, jobFile.classId, jobFile.module, holderBehavior,
                jobFile.albumID, jobFile.mixId, params, jobFile.hasCharged, jobFile.isFree, jobFile.bitrate, jobFile.maxSpeed,
                jobFile.encryption, jobFile.encryptDownload, jobFile.maskOfForceDownload, jobFile.priorityCDN, jobFile.peerCacheKey,
                jobFile.hugeFile, null, jobFile.memoryOnly, jobFile.cloudVersion);
        file.setTargetPath(jobFile.targetPath);
        file.setTargetDir(jobFile.targetDir);
        file.setDownloadEngine(downloadEngine);
        file.setDownloadEngineCallback(this);
        // A file given by URLs downloads from them; a song given by hash asks the tracker first.
        if ((jobFile.downloadUrls == null || jobFile.downloadUrls.length == 0) && !TextUtils.isEmpty(jobFile.musicHash)) {
            // Null module and album id become "", and an empty behavior becomes "play". For
            // example, module null with behavior "" gives a FeeOption built from ("", "play",
            // ...).
            FeeOption feeOption = FeeOption.createFeePotion(jobFile.module == null ? "" : jobFile.module,
                    TextUtils.isEmpty(jobFile.behavior) ? "play" : jobFile.behavior, jobFile.isCharge,
                    jobFile.albumID == null ? "" : jobFile.albumID, jobFile.mixId, jobFile.audioId, jobFile.classId);
            // The int quality is turned into an AudioQuality for the tracker request.
            file.setUrlMaker(new SongUrlMaker(jobFile.fileId, jobFile.musicHash, jobFile.fileName,
                    AudioQuality.intToAudioQuality(jobFile.qualityType), jobFile.fileHash, false, false, this, feeOption,
                    false, false, false, false, null, false, params, null, false, false, false));
        }
        return file;
    }

    /** Marks a newly made file as already complete (done) or stopped. */
    public void initDownloadFile(long fileId, boolean done) {
        RuntimeFile file = files.get(fileId);
        // Only a file with no downloading jobs is changed, so a running download's state is never
        // overwritten; an unknown id does nothing.
        if (file != null && file.getJobsDowning().isEmpty()) {
            file.setStateNow(done ? FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED : FileDownloadState.FILE_DOWNLOAD_STATE_STOP);
        }
    }

    public void recordDownloadingInfo(String fileKey, StatNotTempPathEntity entity) {
        if (!TextUtils.isEmpty(fileKey) && entity != null) {
            downloadingInfos.put(fileKey, entity);
        }
    }

    public synchronized boolean startDownloadJob(long jobId) {
        // false only for an unknown id. true means the job was handed to its queue's scheduling,
        // not that bytes are flowing.
        RuntimeJob job = jobs.get(jobId);
        if (job == null) {
            return false;
        }
        job.schedule();
        return true;
    }

    public boolean startDownloadJob(long jobId, int kbps) {
        return startDownloadJob(jobId);
    }

    public synchronized boolean forceStartDownloadJob(long jobId, boolean stopLast, int kbps) {
        RuntimeJob job = jobs.get(jobId);
        if (job == null) {
            return false;
        }
        job.scheduleForceDownload(stopLast);
        return true;
    }

    public synchronized boolean stopDownloadJob(long jobId) {
        RuntimeJob job = jobs.get(jobId);
        if (job == null) {
            return false;
        }
        // The queue is scheduled whatever stop returned, so a waiting job can take a freed slot.
        boolean stopped = job.stop();
        job.queue.schedule();
        return stopped;
    }

    public synchronized boolean stopDownloadJob(String fileKey, FileHolder holder) {
        boolean stopped = false;
        // A null holder matches jobs of any holder name and type.
        for (RuntimeJob job : findJobs(fileKey, holder == null ? null : holder.getHoldername(), holder == null ? -1 : holder.getHoldertype())) {
            stopped |= stopDownloadJob(job.getJobID());
        }
        return stopped;
    }

    public synchronized boolean stopDownloadJob(String fileKey, String holderName) {
        boolean stopped = false;
        for (RuntimeJob job : findJobs(fileKey, holderName, -1)) {
            stopped |= stopDownloadJob(job.getJobID());
        }
        return stopped;
    }

    public synchronized void stopDownloadJobs(FileHolder holder) {
        // The holder must be non-null; each matching job is stopped and its queue scheduled.
        for (RuntimeJob job : findJobs(null, holder.getHoldername(), holder.getHoldertype())) {
            stopDownloadJob(job.getJobID());
        }
    }

    public synchronized boolean stopDownloadByFileUserKeyPerformance(String fileKey, FileHolder holder, boolean stopPlay) {
        boolean stopped = false;
        // Jobs match on file key and holder type only, never holder name. Listen-holder jobs are
        // spared unless stopPlay: with stopPlay false and a download job and a listen job on one
        // key, only the download job stops.
        for (RuntimeJob job : findJobs(fileKey, null, holder == null ? -1 : holder.getHoldertype())) {
            if (stopPlay || job.getHolder().getHoldertype() != FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType()) {
                stopped |= stopDownloadJob(job.getJobID());
            }
        }
        return stopped;
    }

    /** Stops the job and forgets it. */
    public synchronized boolean deleteDownloadJob(long jobId) {
        // Removed from jobs first, then stopped, then taken out of the file's downloading jobs so
        // the file stops counting it; finally its queue may start another job.
        RuntimeJob job = jobs.remove(jobId);
        if (job == null) {
            return false;
        }
        job.stop();
        job.getFile().getJobsDowning().remove(jobId);
        job.queue.schedule();
        return true;
    }

    public synchronized boolean deleteDownloadJob(String fileKey, String holderName) {
        boolean deleted = false;
        for (RuntimeJob job : findJobs(fileKey, holderName, -1)) {
            deleted |= deleteDownloadJob(job.getJobID());
        }
        return deleted;
    }

    public synchronized boolean deleteDownloadJobs(FileHolder holder) {
        boolean deleted = false;
        for (RuntimeJob job : findJobs(null, holder.getHoldername(), holder.getHoldertype())) {
            deleted |= deleteDownloadJob(job.getJobID());
        }
        return deleted;
    }

    public synchronized void deleteAllDownloadJobsOfFile(long fileId) {
        // Iterates a copy because deleteDownloadJob removes entries from jobs during the loop.
        for (RuntimeJob job : new ArrayList<>(jobs.values())) {
            if (job.getFileID() == fileId) {
                deleteDownloadJob(job.getJobID());
            }
        }
        // The file is forgotten only after its jobs are deleted. The engine is stopped under the
        // same decimal file-id key that fileOf parses, with code 107 passed through as is.
        RuntimeFile file = files.remove(fileId);
        if (file != null) {
            downloadEngine.stopDownload(String.valueOf(fileId), 107);
        }
    }

    public synchronized void deleteDownloadJobOfFile(long fileId, FileHolder holder) {
        for (RuntimeJob job : new ArrayList<>(jobs.values())) {
            // A null holder deletes every job of the file. Unlike deleteAllDownloadJobsOfFile, the
            // RuntimeFile stays in files.
            if (job.getFileID() == fileId && (holder == null || job.getHolder().getHoldertype() == holder.getHoldertype())) {
                deleteDownloadJob(job.getJobID());
            }
        }
    }

    /** Jobs by file key, holder name and holder type; null / -1 match any. */
    private List<RuntimeJob> findJobs(String fileKey, String holderName, int holderType) {
        List<RuntimeJob> list = new ArrayList<>();
        // A linear scan over all jobs; each filter is skipped when its argument is null or -1.
        for (RuntimeJob job : jobs.values()) {
            // Compares against the job's file key, so every job on one file matches the same key.
            if (fileKey != null && !fileKey.equals(job.getFile().getFilekey())) {
                continue;
            }
            if (holderName != null && !holderName.equals(job.getHolder().getHoldername())) {
                continue;
            }
            if (holderType != -1 && job.getHolder().getHoldertype() != holderType) {
                continue;
            }
            list.add(job);
        }
        return list;
    }

    public boolean updatePriorityCDN(String fileKey, boolean priorityCDN) {
        boolean found = false;
        // Not synchronized and not stopped at the first match: every file with this key gets the
        // new flag, and found reports whether any did.
        for (RuntimeFile file : files.values()) {
            if (fileKey != null && fileKey.equals(file.getFilekey())) {
                file.setPriorityCDN(priorityCDN);
                found = true;
            }
        }
        return found;
    }

    public long makeStream(long jobId) {
        RuntimeJob job = jobs.get(jobId);
        // 0 stands for an unknown job id.
        return job == null ? 0 : job.getFile().makeStream();
    }

    // ---- what the jobs are doing ----

    public List<KGDownloadingInfo> infoAllDownloadJobs() {
        List<KGDownloadingInfo> list = new ArrayList<>();
        // Plain holder-type queues come first, then typed queues, each in its queue's own order.
        for (DownloadQueue queue : allQueues()) {
            for (RuntimeJob job : queue.getAllJobs()) {
                list.add(job.info());
            }
        }
        return list;
    }

    public KGDownloadingInfo infoDownloadJob(long jobId) {
        RuntimeJob job = jobs.get(jobId);
        return job == null ? null : job.info();
    }

    public List<KGDownloadingInfo> infoDownloadJobs(FileHolder holder) {
        List<KGDownloadingInfo> list = new ArrayList<>();
        // The holder must be non-null; jobs match on both its name and its type.
        for (RuntimeJob job : findJobs(null, holder.getHoldername(), holder.getHoldertype())) {
            list.add(job.info());
        }
        return list;
    }

    /** The jobs in the holder type's queue, running ones first. */
    public List<KGDownloadingInfo> getDownloadingInfoInQueueByHolder(int holderType) {
        List<KGDownloadingInfo> list = new ArrayList<>();
        DownloadQueue queue;
        // The lock covers only the map read; the infos are built outside it. Typed queues are not
        // searched.
        synchronized (this) {
            queue = queues.get(holderType);
        }
        if (queue != null) {
            for (RuntimeJob job : queue.getAllJobs()) {
                list.add(job.info());
            }
        }
        return list;
    }

    // ---- listeners ----

    public synchronized boolean registerCallback(int order, IDownloadListener listener, boolean isMusic) {
        if (listener == null) {
            return false;
        }
        // Registering again under the same order and binder replaces the old entry, so the new
        // isMusic flag takes effect. callbacks is a LinkedHashMap, so notifications go in
        // registration order and a re-registered listener moves to the end.
        unregisterCallback(order, listener);
        callbacks.put(listener, order);
        musicCallbacks.put(listener, isMusic);
        return true;
    }

    /** Drops the listener registered under the order (null: every listener of the order). */
    public synchronized void unregisterCallback(int order, IDownloadListener listener) {
        for (IDownloadListener old : new ArrayList<>(callbacks.keySet())) {
            // Matched by binder identity, so two proxy objects for the same remote listener count
            // as one. A listener under another order is left alone here, and the put in
            // registerCallback then overwrites its order.
            if (callbacks.get(old) == order && (listener == null || old.asBinder() == listener.asBinder())) {
                callbacks.remove(old);
                musicCallbacks.remove(old);
            }
        }
    }

    /** Drops every listener registered under the order. */
    public synchronized void removeCallback(int order) {
        unregisterCallback(order, null);
    }

    public synchronized void registerEventCallback(IFileEventListener listener) {
        // A null listener or one already present is ignored.
        if (listener != null && !eventCallbacks.contains(listener)) {
            eventCallbacks.add(listener);
        }
    }

    public synchronized void removeEventCallback(IFileEventListener listener) {
        eventCallbacks.remove(listener);
    }

    public void registerFileInteractiveEventCallback(IFileInteractiveEventListener listener) {
        interactiveCallback = listener;
    }

    public void removeFileInteractiveEventCallback() {
        interactiveCallback = null;
    }

    /**
     * music true keeps only listeners flagged as music. The copy lets callers notify without the
     * list changing under them.
     */
    private synchronized List<IDownloadListener> listeners(boolean music) {
        List<IDownloadListener> list = new ArrayList<>();
        for (IDownloadListener listener : callbacks.keySet()) {
            if (!music || musicCallbacks.get(listener)) {
                list.add(listener);
            }
        }
        return list;
    }

    private synchronized List<IFileEventListener> eventListeners() {
        return new ArrayList<>(eventCallbacks);
    }

    public void jobNotifyProgress(long jobId, int holderType, KGDownloadingInfo info) {
        // A listen-holder job is reported only to music listeners; a job of any other holder type
        // goes to every listener. A RemoteException from one listener is logged and the rest are
        // still told.
        for (IDownloadListener listener : listeners(holderType == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType())) {
            try {
                listener.onProgressChanged(jobId, info);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    }

    /** The job's report to the listeners of its named queue type (they hear it with its holder's). */
    public void jobNotifyProgress(long jobId, String queueType, KGDownloadingInfo info) {
    }

    public void jobNotifyState(long jobId, int holderType, KGDownloadingInfo info, int error) {
        // Same selection of listeners as jobNotifyProgress, so music listeners also hear the state
        // of playing jobs.
        for (IDownloadListener listener : listeners(holderType == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType())) {
            try {
                listener.onStateChanged(jobId, info, error);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    }

    public void jobNotifyState(long jobId, String queueType, KGDownloadingInfo info, int error) {
    }

    private int[] holderTypesOf(RuntimeFile file) {
        // A file with no downloading holder types yields an empty array, never null.
        FileHolderType[] types = file.getDowningHolderTypes();
        int[] result = new int[types == null ? 0 : types.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = types[i].getType();
        }
        return result;
    }

    public void notifyEventDownloadStarted(String fileKey, long fileId, int qualityType) {
        RuntimeFile file = files.get(fileId);
        // kgFile may be null and is passed on as is; an unknown file id reports no holder types.
        KGFile kgFile = KGRecordManager.getFileById(fileId);
        for (IFileEventListener listener : eventListeners()) {
            try {
                listener.onDownloadStarted(fileKey, kgFile, qualityType, file == null ? new int[0] : holderTypesOf(file));
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    }

    public void notifyEventDownloadCompleteAlready(String fileKey, long fileId, FileHolderType[] holderTypes, FileHolderType holderType, boolean isHugeFile) {
        KGFile kgFile = KGRecordManager.getFileById(fileId);
        // A null holderTypes array gives an empty int array.
        int[] types = new int[holderTypes == null ? 0 : holderTypes.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = holderTypes[i].getType();
        }
        for (IFileEventListener listener : eventListeners()) {
            try {
                // A null holderType is reported as 0.
                listener.onDownloadCompleteAlready(fileKey, kgFile, types, holderType == null ? 0 : holderType.getType(), isHugeFile);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    }

    public void notifyEventDeleteFileByHolder(int holderType, String[] downloadedKeys, String[] downloadingKeys) {
        for (IFileEventListener listener : eventListeners()) {
            try {
                listener.onDeleteFileByHolder(holderType, downloadedKeys, downloadingKeys);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    }

    public String buildBetterHolderPath(String tempPath, String targetPath, String targetDir, String fileName, String extName, int quality, int holderType, boolean encrypt) {
        // Without a directory manager the target path is returned unchanged.
        if (dirMgr == null) {
            return targetPath;
        }
        return dirMgr.buildBetterHolderPath(tempPath, targetPath, targetDir, fileName, extName, quality, holderType, encrypt);
    }

    // ---- reports of the engine and the tracker ----

    @Override
    public void onUrlInfo(final long fileId) {
        // Runs through sendMessage. Only a known file that still has downloading jobs is touched,
        // and only a false updateUrl turns into a failure.
        sendMessage(() -> {
            RuntimeFile file = files.get(fileId);
            if (file != null && !file.getJobsDowning().isEmpty() && !file.updateUrl()) {
                // no URL from the tracker: the file fails with the tracker's error
                DownloadStateInfo failed = new DownloadStateInfo();
                failed.setKey(String.valueOf(fileId));
                failed.setState(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                file.makeTrackerErrorInfo(failed);
                handleState(file, failed);
            }
        });
    }

    @Override
    public void onDownloadStatus(String key, final DownloadStatusInfo info) {
        // The file is looked up on the reporting thread before posting; a key that is not a known
        // decimal file id is dropped.
        final RuntimeFile file = fileOf(key);
        if (file != null) {
            sendMessage(() -> file.handleUpdate(info));
        }
    }

    @Override
    public void onDownloadStateChanged(String key, final DownloadStateInfo info) {
        final RuntimeFile file = fileOf(key);
        if (file != null) {
            sendMessage(() -> handleState(file, info));
        }
    }

    private RuntimeFile fileOf(String key) {
        try {
            // Parses the decimal file-id key the engine was given; a key that does not parse as a
            // long returns null.
            return files.get(Long.parseLong(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A finished file is recorded at its target path and its jobs leave their queues; a failed
     * one tells its jobs (RuntimeFile.handleStateChanged). Either way the queues go on.
     */
    private void handleState(RuntimeFile file, DownloadStateInfo info) {
        // The state is an ordinal of FileDownloadState, as onUrlInfo builds with ordinal(); an
        // out-of-range value would throw here.
        FileDownloadState state = FileDownloadState.values()[info.getState()];
        // When FileErrorMgr takes the failure (processError true), nothing more happens here: no
        // job or listener is told and no queue is scheduled.
        if (state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED && FileErrorMgr.getInstance().processError(downloadEngine, file, info)) {
            return;
        }
        // Jobs and holder types are captured before handleStateChanged, which may change the
        // file's downloading jobs.
        List<RuntimeJob> finished = new ArrayList<>(file.getJobsDowning().values());
        int[] holderTypes = holderTypesOf(file);
        file.handleStateChanged(state, info.getError(), info);
        KGFile kgFile = KGRecordManager.getFileById(file.getFileID());
        if (state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
            // The engine's target path wins; if it is empty the temp path is recorded. For
            // example, an empty target path with temp path T records T.
            String path = TextUtils.isEmpty(info.getTargetPath()) ? file.getTempPath() : info.getTargetPath();
            // the file's path first: a record of state 1 counts only while its file exists there
            KGRecordManager.updateFilePath(file.getFileID(), path);
            // State 1 and the path are written together with the path update above, so the record
            // points where the file now is.
            DownloadInfoDao.updateStateAndPath(file.getFileID(), 1, path);
            DownloadInfoDao.updateSizes(file.getFileID(), file.getDownloadSize(), file.getDownloadKey().getFileSize());
            if (kgFile != null) {
                kgFile.setFilepath(path);
            }
            for (RuntimeJob job : finished) {
                // Each job is told state 0 and then removed; the loop uses the snapshot, so every
                // job present before handleStateChanged is included.
                job.notifyState(0);
                job.remove();
            }
            // Emptied so later code finds no downloading jobs on the finished file.
            file.getJobsDowning().clear();
            for (IFileEventListener listener : eventListeners()) {
                try {
                    // Completion goes out after the records are updated, with the holder types
                    // captured before the jobs were removed.
                    listener.onDownloadComplete(file.getFilekey(), kgFile, file.getQualityType(), holderTypes, 0);
                } catch (RemoteException e) {
                    LogUtils.handleException(e);
                }
            }
        } else if (state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED) {
            for (IFileEventListener listener : eventListeners()) {
                try {
                    // Failed files keep their jobs; they were told through handleStateChanged, and
                    // here only the event listeners hear of it.
                    listener.onDownloadFailed(file.getFilekey(), kgFile, file.getQualityType(), holderTypes, 0, info.getError());
                } catch (RemoteException e) {
                    LogUtils.handleException(e);
                }
            }
        } else {
            // Any other state only refreshes progress, and the method returns before the queues
            // are scheduled.
            for (RuntimeJob job : finished) {
                job.notifyProgress();
            }
            return;
        }
        // After success or failure each captured job's queue may start another job; a queue
        // holding several of these jobs is scheduled once per job.
        for (RuntimeJob job : finished) {
            job.queue.schedule();
        }
    }
}
