/*
 * Downloads or caches files addressed by URL through the file service as P2P-capable jobs, with
 * class ID 17 or 18 choosing the holder. downloadUrl and downloadUrls go through doDownload, which
 * builds a KGFile and FileHolder, adds the job and blocks in waitForJob; cacheUrl inserts a
 * cache-only job and returns at once. Waiters park on a Result in the static sNotify map keyed by
 * the file user key, which is the first URL. onStateChanged wakes them through notifyOver once the
 * job stops, fails or succeeds. fileKey, set by doDownload, ties later priority, delete and
 * callback calls to that job.
 */
package com.zaltatro.common.filemanager.p2phelper;

import android.net.Proxy;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.KGDownloadJob;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import f.j.b.v.log.StringUtils2;
import app.util.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class P2POfURL {

    public static final String TAG = "P2POfURL";

    /**
     * Shared by all instances and guarded by its own monitor; an entry lives from createNotify
     * until notifyOver removes it.
     */
    public static HashMap<String, Result> sNotify = new HashMap<>();
    public FileHolderType holderType;
    public int classID;
    /**
     * Null until doDownload runs; setPriorityCDN, deleteDownload and the callbacks act on the job
     * only once it is set.
     */
    public String fileKey = null;
    public int p2pTurnCDNMilliseconds;
    /**
     * Pending priority recorded by setPriorityCDN before fileKey exists; waitForJob applies it
     * after the job is created.
     */
    public boolean isPriorityCDN = false;
    public IP2POfURLPicker picker = null;
    public String source;
    public String queueType;

    public interface IP2POfURLPicker {
        boolean isPicked();
    }

    public static class Result {

        /**
         * notifyOver writes this before info, and waiters loop until info is non-null, so error is
         * read only after both are set under the Result's monitor.
         */
        public int error = 0;

        public KGDownloadingInfo info = null;

        private Result() {
        }
    }

    public P2POfURL(int classID, String source, String queueType) {
        this.classID = classID;
        this.source = source;
        this.queueType = queueType;
        // Only classes 17 and 18 get a holder type; other classes leave holderType null, which
        // makes canP2P return false.
        if (this.classID == 17 || this.classID == 18) {
            this.holderType = FileHolderType.FILE_HOLDER_TYPE_RESOURCE;
        }
        FileHolderType holderType = this.holderType;
        if (holderType != null && holderType == FileHolderType.FILE_HOLDER_TYPE_NONE) {
        }
    }

    public static P2POfURL createImage(String source, String queueType) {
        return new P2POfURL(17, source, queueType);
    }

    /**
     * Two downloads with the same first URL share one Result, and a single notifyOver wakes both.
     */
    private Result createNotify(String key) {
        Result result;
        synchronized (sNotify) {
            if (sNotify.containsKey(key)) {
                result = sNotify.get(key);
            } else {
                result = new Result();
                sNotify.put(key, result);
            }
        }
        return result;
    }

    private int doDownload(String[] urls, String fileHash, boolean priorityCDN, boolean cacheOnly, boolean startAndWait, String targetPath, String extName, String peerCacheKey) {
        // Returns -1 without touching the service when there is no URL or no target path.
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(targetPath)) {
            return -1;
        }
        // An empty extName falls back to parsing the URLs, which gives empty text when no URL has
        // a usable extension.
        String ext = TextUtils.isEmpty(extName) ? parseExtNameFromUrls(urls) : extName;
        KGFile kgFile = makeKGFile(urls, fileHash, targetPath);
        kgFile.setExtname(ext);
        kgFile.setPriorityCDN(priorityCDN);
        kgFile.setQueueType(this.queueType);
        if (cacheOnly) {
            kgFile.setP2PCacheOnly(true);
        }
        kgFile.setP2PTurnCDNMilliseconds(this.p2pTurnCDNMilliseconds);
        kgFile.setPeerCacheKey(peerCacheKey);
        // Stored before the job starts so callbacks that arrive during waitForJob can match it.
        this.fileKey = kgFile.getFileuserkey();
        FileHolder holder = makeFileHolder();
        // Non-waiting path: 0 once the insert returns a job, -1 when it returns null.
        if (!startAndWait) {
            return FileServiceUtil.insertDownloadFile(kgFile, holder, true, true) == null ? -1 : 0;
        }
        return waitForJob(kgFile, FileServiceUtil.addDownloadFile(kgFile, holder, false));
    }

    private KGFile makeKGFile(String[] urls, String fileHash, String targetPath) {
        KGFile kGFile = new KGFile();
        // The first URL becomes the file user key that sNotify and the callbacks match on.
        kGFile.setFileuserkey(urls[0]);
        kGFile.setUserDownloadUrls(urls);
        kGFile.setClassid(this.classID);
        kGFile.setP2pSource(2);
        kGFile.setSource(this.source);
        // Music name is t followed by the class ID, for example t17.
        kGFile.setMusicname("t" + String.valueOf(this.classID));
        kGFile.setTargetPath(targetPath);
        if (!TextUtils.isEmpty(fileHash)) {
            kGFile.setFilehash(fileHash);
        }
        return kGFile;
    }

    /**
     * Starts the job and blocks until the download reports a final state.
     */
    private int waitForJob(KGFile kGFile, KGDownloadJob kGDownloadJob) {
        // Returns -1 for no job or a negative ID; an ID of 0 returns 0 at once without starting or
        // waiting.
        if (kGDownloadJob == null || kGDownloadJob.getJobID() < 0) {
            return -1;
        }
        if (kGDownloadJob.getJobID() == 0) {
            return 0;
        }
        long jobID = kGDownloadJob.getJobID();
        if (LogUtils.isToastEnabled) {
            LogUtils.info(TAG, "Created job = " + jobID + " for userKey = " + kGFile.getFileuserkey());
        }
        // fileKey is already set here, so setPriorityCDN forwards straight to updatePriorityCDN.
        if (this.isPriorityCDN) {
            setPriorityCDN(true);
        }
        // The Result is registered before start() so a final state that arrives quickly still
        // finds an entry to complete.
        Result result = createNotify(kGFile.getFileuserkey());
        if (!kGDownloadJob.start()) {
            if (LogUtils.isToastEnabled) {
                LogUtils.info(TAG, "Can't start job = " + jobID + " for userKey = " + kGFile.getFileuserkey());
            }
            return -1;
        }
        synchronized (result) {
            // Waits with no timeout; an interrupt is swallowed and the loop waits again until
            // notifyOver sets info.
            while (result.info == null) {
                try {
                    if (LogUtils.isToastEnabled) {
                        LogUtils.debug(TAG, "result object " + result);
                    }
                    result.wait();
                } catch (InterruptedException unused) {
                }
            }
        }
        if (LogUtils.isToastEnabled) {
            LogUtils.debug(TAG, "down over:" + kGFile.getFileuserkey() + ", error:" + result.error + ", state:" + result.info.getStateNow());
        }
        return result.error;
    }

    private void notifyOver(int error, KGDownloadingInfo kGDownloadingInfo) {
        // Without a file key there is nothing to match, and a key that no waiter registered is
        // ignored.
        if (kGDownloadingInfo == null || TextUtils.isEmpty(kGDownloadingInfo.getFilekey())) {
            return;
        }
        Result result = null;
        synchronized (sNotify) {
            if (sNotify.containsKey(kGDownloadingInfo.getFilekey())) {
                result = sNotify.remove(kGDownloadingInfo.getFilekey());
            }
        }
        if (result == null) {
            return;
        }
        synchronized (result) {
            if (LogUtils.isToastEnabled) {
                LogUtils.debug(TAG, "result callback " + result);
            }
            // error is set before info so a waiter leaving the loop on a non-null info sees both.
            result.error = error;
            result.info = kGDownloadingInfo;
            result.notifyAll();
        }
    }

    public static String parseExtNameFromUrls(String[] urls) {
        if (!(urls == null || urls.length == 0)) {
            for (String url : urls) {
                try {
                    String path = new URL(url).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        int lastIndexOf = path.lastIndexOf(46);
                        if (lastIndexOf >= 0) {
                            String substring = path.substring(lastIndexOf + 1);
                            if (TextUtils.isEmpty(substring) || !substring.matches("^[a-zA-Z0-9]+$")) {
                                continue;
                            } else {
                                return substring;
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL is skipped and the next one is tried.
                    if (LogUtils.isToastEnabled) {
                        LogUtils.handleException(e);
                    }
                }
            }
        }
        return "";
    }

    public FileHolder makeFileHolder() {
        int classID = this.classID;
        // Class 17 gives material: plus the source, 18 gives plugin: plus the source, and any
        // other class gives resource: with no source.
        String holderName = classID != 17 ? classID != 18 ? "resource:" : "plugin:" + this.source : "material:" + this.source;
        return new FileHolder(this.holderType.getType(), holderName);
    }

    public int cacheUrl(String url, String fileHash, boolean priorityCDN, String targetPath, String extName, String peerCacheKey) {
        // Cache-only and non-blocking: the return value comes from the insert, 0 or -1, not from
        // the download.
        return doDownload(new String[]{url}, fileHash, priorityCDN, true, false, targetPath, extName, peerCacheKey);
    }

    public int downloadUrl(String url, String fileHash, boolean priorityCDN, boolean cacheOnly, String targetPath, String extName, String peerCacheKey) {
        // An empty URL returns -1 before the array is built.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        return downloadUrls(new String[]{url}, fileHash, priorityCDN, cacheOnly, targetPath, extName, peerCacheKey);
    }

    public int downloadUrls(String[] urls, String fileHash, boolean priorityCDN, boolean cacheOnly, String targetPath, String extName, String peerCacheKey) {
        return doDownload(urls, fileHash, priorityCDN, cacheOnly, true, targetPath, extName, peerCacheKey);
    }

    public void setP2PTurnCDNMilliseconds(int p2pTurnCDNMilliseconds) {
        this.p2pTurnCDNMilliseconds = p2pTurnCDNMilliseconds;
    }

    public void setPicker(IP2POfURLPicker iP2POfURLPicker) {
        this.picker = iP2POfURLPicker;
    }

    public void setPriorityCDN(boolean priorityCDN) {
        // Before a job exists the value is only remembered in isPriorityCDN; after that it goes
        // straight to the service.
        if (!StringUtils2.isEmpty(this.fileKey)) {
            FileServiceUtil.updatePriorityCDN(this.fileKey, priorityCDN);
        } else {
            this.isPriorityCDN = priorityCDN;
        }
    }

    public boolean deleteDownload() {
        if (!StringUtils2.isEmpty(this.fileKey)) {
            if (LogUtils.isToastEnabled) {
                LogUtils.info(TAG, "Delete download by filekey = " + this.fileKey);
            }
            // Stops the job before deleting it; returns false when no job was ever created.
            FileServiceUtil.stopDownload(this.fileKey, this.queueType);
            return FileServiceUtil.deleteDownload(this.fileKey, this.queueType);
        }
        return false;
    }

    public boolean canP2P() {
        IP2POfURLPicker picker = this.picker;
        // Refuses P2P when the picker declines, when a system proxy host is set, or when this
        // class has no holder type.
        if (picker != null && !picker.isPicked() || !TextUtils.isEmpty(Proxy.getDefaultHost()) || this.holderType == null) {
            return false;
        }
        return true;
    }

    public void setPriorityQueueType() {
        FileServiceUtil.setPriorityQueueType(this.queueType);
    }

    public void onProgressChanged(long jobID, KGDownloadingInfo kGDownloadingInfo) throws RemoteException {
        if (!StringUtils2.isEmpty(this.fileKey) && this.fileKey.equals(kGDownloadingInfo.getFilekey())) {
            if (LogUtils.isToastEnabled) {
                // Logs the speed divided by 1024 with one decimal: 153600 gives 1536000 / 1024 =
                // 1500, then 150.0.
                LogUtils.debug(TAG, "file:" + kGDownloadingInfo.getFilekey() + ", speed:" + kGDownloadingInfo.getSpeedNow() * 10L / 1024L / 10.0);
            }
        }
    }

    public void onStateChanged(long jobID, KGDownloadingInfo kGDownloadingInfo, int error) throws RemoteException {
        if (!StringUtils2.isEmpty(this.fileKey) && this.fileKey.equals(kGDownloadingInfo.getFilekey())) {
            if (LogUtils.isToastEnabled) {
                LogUtils.debug(TAG, "file:" + kGDownloadingInfo.getFilekey() + ", state:" + kGDownloadingInfo.getStateNow() + ", error:" + error + ", avgSpeed:" + kGDownloadingInfo.getSpeedAvg() * 10L / 1024L / 10.0);
            }
            // Only these final states complete the waiter; any other state only logs.
            switch (kGDownloadingInfo.getStateNow()) {
                case FILE_DOWNLOAD_STATE_STOP:
                case FILE_DOWNLOAD_STATE_FAILED:
                case FILE_DOWNLOAD_STATE_SUCCEEDED:
                    notifyOver(error, kGDownloadingInfo);
                    return;
                default:
                    return;
            }
        }
    }
}
