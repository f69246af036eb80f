/*
 * Represents one download of a RuntimeFile through a DownloadQueue and reports each state change
 * to RuntimeManager, once by holder type and again by queueType when that is set. add and schedule
 * push the job into the queue as WAITING. start registers the job with the file through
 * startRealJob. For download-holder jobs whose file uses a SongUrlMaker, it may first fetch URL
 * info on AsyncRunner and hand the result back through manager.sendMessage. pause returns the job
 * to WAITING with a promoted priority, and stop moves it to STOP and out of the queue. Identity is
 * the jobID.
 */
package com.zaltatro.common.filemanager.job;

import android.os.SystemClock;

import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.UrlRequestor;

import app.util.AsyncRunner;
import app.util.LogUtils;
import f.j.b.v.log.StringUtils2;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class RuntimeJob
{
  public static final String TAG = "RuntimeJob";
  // Job IDs start from a base derived from the device uptime
  public static AtomicLong sNextJobID = new AtomicLong((SystemClock.elapsedRealtime() / 100L & 0x7fffffffL) << 30);
  /**
   * Shared by all jobs; each promotion takes the next value, so a later promotion sorts ahead of
   * every earlier one.
   */
  public static AtomicInteger sNextPriority = new AtomicInteger(0);
  public CommNetSongUrlInfo commNetSongUrlInfo;
  public RuntimeFile file;
  public long fileID;
  public FileHolder holder;
  public RuntimeManager.JobForFile jobFileInfo = null;
  public long jobID = generateJobId();
  /**
   * Field initializers run in textual order, so jobID is already set here; for example, with jobID
   * low bits 0x0005 the value is currentTimeMillis << 16 | 5.
   */
  public long jobSeq = System.currentTimeMillis() << 16 | 0xFFFF & this.jobID;
  public RuntimeManager manager;
  public boolean newly;
  public int priority;
  public String queueType;
  public DownloadQueue queue;
  public FileDownloadState stateNow;

  /**
   * A job created with downloadByHandNow keeps priority 0 and sorts behind every promoted job.
   * queueType stays null until setQueueType, so only the holder-type notifications are sent until
   * then.
   */
  public RuntimeJob(long fileId, boolean downloadByHandNow, FileDownloadState stateNow, FileHolder holder, boolean newly, RuntimeFile file, DownloadQueue queue, RuntimeManager manager)
  {
    this.fileID = fileId;
    this.priority = 0;
    if (!downloadByHandNow) {
      this.priority = promoteNextPriority();
    }
    this.stateNow = stateNow;
    this.holder = holder;
    this.newly = newly;
    this.file = file;
    this.queue = queue;
    this.manager = manager;
  }

  /**
   * Sets DOWNLOADING and notifies before any URL is known. It returns true once the task is
   * submitted, not once the download starts. The fetched info is stored in commNetSongUrlInfo so
   * that a later start can go straight to startRealJob.
   */
  private boolean asyncStartDownloadJob(final boolean force, final SongUrlMaker songUrlMaker)
  {
    if (!this.queue.exists(this)) {
      return false;
    }
    this.stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
    notifyState(0);
    LogUtils.debug(TAG, "asyncStartDownloadJob---------");

    AsyncRunner.getInstance().executeTask(new Runnable() {
      @Override
      public void run() {
        UrlRequestor urlRequestor = songUrlMaker.createDownloadUrlRequestor();
        RuntimeJob.this.commNetSongUrlInfo = urlRequestor.getUrl();
        RuntimeJob.this.manager.sendMessage(new Runnable() {
          @Override
          public void run() {
            CommNetSongUrlInfo commNetSongUrlInfo = RuntimeJob.this.commNetSongUrlInfo;
            if ((commNetSongUrlInfo != null) && (commNetSongUrlInfo.isUseful())) {
              songUrlMaker.setNetSongUrlInfo(commNetSongUrlInfo, true);
              LogUtils.debug(RuntimeJob.TAG, "startRealJob(force)---------");
              RuntimeJob.this.startRealJob(force);
            } else {
              String msg = "";
              String eid = "";
              // These defaults are used when no URL info came back at all.
              int errortype = 15;

              if (commNetSongUrlInfo != null) {
                eid = commNetSongUrlInfo.getNetEID();
                msg = commNetSongUrlInfo.getErrorMessage();
                errortype = RuntimeFile.parseTrackerError(commNetSongUrlInfo.getErrorType());
              }
              // For example, null info gives the detail "15;;".
              String errorDetail = String.valueOf(errortype) + ";" + eid + ";" + msg;
              synchronized (RuntimeJob.this.manager) {
                LogUtils.debug(RuntimeJob.TAG, "file.notifyTrackerInvalid(RuntimeJob.this, errorType, errorDetail)---------");
                RuntimeJob.this.file.notifyTrackerInvalid(RuntimeJob.this, errortype, errorDetail);
              }
            }
          }
        });
      }
    });
    return true;
  }

  private long generateJobId()
  {
    return sNextJobID.addAndGet(1L);
  }

  private int promoteNextPriority()
  {
    return sNextPriority.addAndGet(1);
  }

  /**
   * The async path can run this long after start, so membership is checked again and a job removed
   * in the meantime is not started. A false result from addJob (0) is still reported with state
   * DOWNLOADING.
   */
  private boolean startRealJob(boolean showWaiting)
  {
    if (!this.queue.exists(this)) {
      return false;
    }
    if (showWaiting)
    {
      this.stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_MOCK_WAITING;
      notifyState(0);
    }
    this.stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
    int i = this.file.addJob(this);
    boolean ok = (i != 0);
    notifyState(0);
    return ok;
  }

  /**
   * Only queues the job; nothing is started until the queue is scheduled.
   */
  public void add()
  {
    if (!this.queue.exists(this))
    {
      this.queue.push(this);
      this.stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_WAITING;
      notifyState(0);
    }
  }

  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if ((o instanceof RuntimeJob)) {
      return this.jobID == ((RuntimeJob)o).jobID;
    }
    return false;
  }

  public RuntimeFile getFile()
  {
    return this.file;
  }

  public long getFileID()
  {
    return this.fileID;
  }

  public FileHolder getHolder()
  {
    return this.holder;
  }

  public RuntimeManager.JobForFile getJobFileInfo()
  {
    return this.jobFileInfo;
  }

  public long getJobID()
  {
    return this.jobID;
  }

  public long getJobSeq()
  {
    return this.jobSeq;
  }

  public int getPriority()
  {
    return this.priority;
  }

  public String getQueueType()
  {
    return this.queueType;
  }

  public FileDownloadState getStateNow()
  {
    return this.stateNow;
  }

  /**
   * Consistent with equals, since both depend only on jobID.
   */
  public int hashCode()
  {
    return (int)(629L + (this.jobID ^ this.jobID >>> 32));
  }

  /**
   * Builds a fresh snapshot on each call, so the two notifications in notifyState and
   * notifyProgress receive separate objects.
   */
  public KGDownloadingInfo info()
  {
    KGDownloadingInfo info = new KGDownloadingInfo();
    info.setJobID(this.jobID);
    info.setJobSeq(this.jobSeq);
    info.setFileID(this.fileID);
    info.setStateNow(this.stateNow);
    info.setSpeedNow(this.file.getSpeedNow());
    info.setUsedUnHealthSpeed(this.file.isUsedUnHealthy());
    info.setSpeedAvg(this.file.getSpeedAvg());
    info.setTempPath(this.file.getDownloadKey().getTempPath());
    info.setDownloadUrl(this.file.getUsingUrl());
    info.setDownloadSize(this.file.getDownloadSize());
    info.setFileHash(this.file.getFileHash());
    info.setFilekey(this.file.getFilekey());
    info.setMusicHash(this.file.getMusicHash());
    info.setFileSize(this.file.getDownloadKey().getFileSize());
    info.setUnhealthSpeed(this.file.isUnhealthSpeed());
    info.setQueueType(this.queueType);
    info.setIsHugeFile(this.file.getDownloadKey().isHugeFile());
    return info;
  }

  public boolean isNewly()
  {
    return this.newly;
  }

  public void notifyProgress()
  {
    if (LogUtils.toastEnabled) {
      LogUtils.debug(TAG, "Notify progress jobID = " + this.jobID + ", queueType = " + this.queueType + ", fileKey = " + this.file.getFilekey());
    }
    this.manager.jobNotifyProgress(this.jobID, this.holder.getHoldertype(), info());
    if (!StringUtils2.isEmpty(this.queueType)) {
      this.manager.jobNotifyProgress(this.jobID, this.queueType, info());
    }
  }

  public void notifyState(int error)
  {
    LogUtils.debug(TAG, "Notify state jobID = " + this.jobID + ", queueType = " + this.queueType + ", error = " + error + ", fileKey = " + this.file.getFilekey());
    this.manager.jobNotifyState(this.jobID, this.holder.getHoldertype(), info(), error);
    if (!StringUtils2.isEmpty(this.queueType)) {
      this.manager.jobNotifyState(this.jobID, this.queueType, info(), error);
    }
  }

  /**
   * The job is removed before it is pushed because push has no duplicate check. The promoted
   * priority places it ahead of the jobs already waiting. No scheduling is triggered.
   */
  public boolean pause()
  {
    this.queue.remove(this);
    pauseOnly();
    promotePriority();
    this.queue.push(this);
    return true;
  }

  /**
   * Leaves the queue lists untouched. The WAITING notification is sent before the file is told.
   * Only a job that was DOWNLOADING is removed from its file, and a 0 result from removeJob
   * returns false.
   */
  public boolean pauseOnly()
  {
    FileDownloadState oldstate = this.stateNow;
    this.stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_WAITING;
    boolean bl = true;
    this.newly = false;
    notifyState(0);
    if (oldstate == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING)
    {
      int i = this.file.removeJob(this, 107);
      if (i == 0) {
        bl = false;
      }
    }
    return bl;
  }

  public void promotePriority()
  {
    this.priority = promoteNextPriority();
  }

  /**
   * Does not change stateNow or send a notification.
   */
  public void remove()
  {
    this.newly = false;
    if (this.queue.exists(this)) {
      this.queue.remove(this);
    }
  }

  /**
   * Pushes the job only if it is absent, then asks the manager to schedule the whole queue.
   */
  public void schedule()
  {
    if (!this.queue.exists(this))
    {
      this.queue.push(this);
      this.stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_WAITING;
      notifyState(0);
    }
    else
    {
      this.queue.isDownloading(this);
    }
    this.manager.scheduleQueue(this.queue);
  }

  public void scheduleForceDownload(boolean stopLast)
  {
    this.queue.forceDownload(this, stopLast);
  }

  public void setJobFileInfo(RuntimeManager.JobForFile jobFileInfo)
  {
    this.jobFileInfo = jobFileInfo;
  }

  public void setQueueType(String queueType)
  {
    this.queueType = queueType;
  }

  public void setStateNow(FileDownloadState stateNow)
  {
    this.stateNow = stateNow;
  }

  /**
   * For example, a download-holder job whose file uses a SongUrlMaker and has no useful cached
   * info takes the async URL path. Every other job, and any job with useful cached info, goes
   * straight to startRealJob.
   */
  public boolean start(boolean force)
  {
    if ((this.holder.getHoldertype() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) && ((this.file.getUrlMaker() instanceof SongUrlMaker))) {
      if ((this.commNetSongUrlInfo != null) && (this.commNetSongUrlInfo.isUseful())) {
        return startRealJob(force);
      }
      return asyncStartDownloadJob(force, (SongUrlMaker)this.file.getUrlMaker());
    }
    return startRealJob(force);
  }

  /**
   * Returns false without changing state when the job is not in its queue.
   */
  public boolean stop()
  {
    if (!this.queue.exists(this)) {
      return false;
    }
    this.queue.remove(this);
    return stopOnly();
  }

  public boolean stopOnly()
  {
    return stopOnly(107);
  }

  /**
   * Resetting priority to 0 means a re-pushed job sorts behind every promoted job. A false result
   * means the file's removeJob returned 0.
   */
  public boolean stopOnly(int stopCode)
  {
    FileDownloadState oldstate = this.stateNow;
    this.stateNow = FileDownloadState.FILE_DOWNLOAD_STATE_STOP;
    this.priority = 0;
    this.newly = false;
    notifyState(0);
    if (oldstate == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING)
    {
      int i = this.file.removeJob(this, stopCode);
      if (i == 0) {
        return false;
      }
    }
    return true;
  }

  public static class SortByJobPriority
    implements Comparator<RuntimeJob>
  {
    /**
     * Subtracting in this order sorts in descending order; for example, priorities 3 and 5 put the
     * priority-5 job first.
     */
    public int compare(RuntimeJob job1, RuntimeJob job2)
    {
      return job2.priority - job1.priority;
    }
  }
}
