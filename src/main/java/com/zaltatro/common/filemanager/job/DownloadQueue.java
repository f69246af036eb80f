/*
 * Holds a download queue's jobs in two lists guarded by one lock: waitings, re-sorted by
 * descending priority on every push, and downloadings, the jobs that have been started. schedule
 * moves the best unblocked waiting job into downloadings through next and starts it, and
 * forceDownload puts a job straight at the front of downloadings. disallowDownloading moves
 * running jobs back to waitings. The optional IQueueSwitch is told onQueueOn by push and
 * forceDownload when both lists were empty, and onQueueOff by pop and remove when both become
 * empty, and by stopAll.
 */
package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

public class DownloadQueue
{
  public static final int DOWNLOAD_QUEUE_TYPE_PRIORITY = 1;
  public static final int DOWNLOAD_QUEUE_TYPE_REAL = 0;
  public static final String TAG = "DownloadQueue";
  /**
   * Passed as the argument to both IQueueSwitch callbacks.
   */
  public int holderType;
  /**
   * While true, isReachLimit reports the limit as reached, so schedule starts nothing.
   */
  public boolean mDisallowDownloading;
  /**
   * Cap on downloadings that isReachLimit and schedule respect; forceDownload can exceed it.
   */
  public int maxConcurrence = 1;
  public String queueType;
  /**
   * forceDownload inserts at index 0 and next appends at the end, so index 0, which pop and
   * topDownloading read, is the most recently forced job when there is one.
   */
  public ArrayList<RuntimeJob> downloadings;
  public int queueID;
  /**
   * Zero-length array used only as a monitor; every method that reads or changes the two lists
   * holds it, and because Java monitors are reentrant, nested calls such as downloadingSize inside
   * disallowDownloading do not deadlock.
   */
  public byte[] queuelock = new byte[0];
  public IQueueSwitch queueSwitch;
  /**
   * Kept in descending priority order by sort after each push, so index 0 is the highest-priority
   * waiting job.
   */
  public ArrayList<RuntimeJob> waitings = new ArrayList();

  public DownloadQueue(int holderType, String queueType, IQueueSwitch queueSwitch)
  {
    this.downloadings = new ArrayList();
    this.holderType = holderType;
    this.queueType = queueType;
    this.queueSwitch = queueSwitch;
    if ((!TextUtils.isEmpty(queueType)) && (LogUtils.toastEnabled)) {
      LogUtils.debug(TAG, "created download virtual queue queueType = " + queueType);
    }
  }

  /**
   * With no switch set, queue on/off changes go unreported.
   */
  private void notifyOff()
  {
    if (this.queueSwitch != null) {
      this.queueSwitch.onQueueOff(this.holderType);
    }
  }

  private void notifyOn()
  {
    if (this.queueSwitch != null) {
      this.queueSwitch.onQueueOn(this.holderType);
    }
  }

  /**
   * schedule starts at most one job, so with maxConcurrence above 1 further schedule calls are
   * needed to fill the queue.
   */
  public void allowDownloading()
  {
    if ((this.mDisallowDownloading) && (LogUtils.toastEnabled)) {
      LogUtils.debug("filemanager", "allowDownloading offline");
    }
    this.mDisallowDownloading = false;
    schedule();
  }

  /**
   * Each running job is detached from its file by pauseOnly and then given a new priority from the
   * shared counter. Because that value is higher than any earlier one, push sorts these jobs ahead
   * of the jobs that were already waiting.
   */
  public void disallowDownloading()
  {
    if ((!this.mDisallowDownloading) && (LogUtils.toastEnabled)) {
      LogUtils.debug("filemanager", "disallowDownloading offline");
    }
    this.mDisallowDownloading = true;
    synchronized (this.queuelock)
    {
      if (downloadingSize() > 0)
      {
        // Move every running job back to the waiting list
        for (RuntimeJob job : this.downloadings)
        {
          job.pauseOnly();
          job.promotePriority();
          push(job);
        }
        // The list is cleared after the loop rather than inside it, which would throw
        // ConcurrentModificationException during the for-each.
        this.downloadings.clear();
        if (this.waitings.isEmpty()) {
          notifyOff();
        }
      }
    }
  }

  public int downloadingSize()
  {
    synchronized (this.queuelock)
    {
      return this.downloadings.size();
    }
  }

  /**
   * Matching uses RuntimeJob.equals, which compares jobID, so a different object with the same
   * jobID counts as present.
   */
  public boolean exists(RuntimeJob job)
  {
    synchronized (this.queuelock)
    {
      if (job == null) {
        return false;
      }
      for (RuntimeJob waiting : this.waitings) {
        if (waiting.equals(job)) {
          return true;
        }
      }
      for (RuntimeJob downloading : this.downloadings) {
        if (downloading.equals(job)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Always returns true. Example with maxConcurrence 1 and downloadings [A]: forceDownload(B,
   * true) finds the limit reached, removes A and calls A.pause(), which pushes A back into
   * waitings with a promoted priority, leaving downloadings [B]. With stopLast false nothing is
   * paused, so downloadings becomes [B, A]. Unlike schedule, start runs while the lock is held.
   */
  public boolean forceDownload(RuntimeJob job, boolean stopLast)
  {
    if (isDownloading(job)) {
      return true;
    }
    synchronized (this.queuelock)
    {
      if ((this.downloadings.isEmpty()) && (this.waitings.isEmpty())) {
        notifyOn();
      }
      this.waitings.remove(job);
      if ((stopLast) && (isReachLimit()) && (!this.downloadings.isEmpty())) {
        this.downloadings.remove(this.downloadings.size() - 1).pause();
      }
      this.downloadings.add(0, job);
      job.start(true);
      return true;
    }
  }

  /**
   * Returns a new list, running jobs first and then waiting jobs in priority order; changing it
   * does not change the queue.
   */
  public ArrayList<RuntimeJob> getAllJobs()
  {
    synchronized (this.queuelock)
    {
      ArrayList list = new ArrayList();
      list.addAll(this.downloadings);
      list.addAll(this.waitings);
      if ((!TextUtils.isEmpty(this.queueType)) && (LogUtils.toastEnabled)) {
        LogUtils.debug(TAG, "getAllJobs by queueType = " + this.queueType + " count = " + list.size());
      }
      return list;
    }
  }

  public ArrayList<RuntimeJob> getDownloadingJobs()
  {
    synchronized (this.queuelock)
    {
      ArrayList list = new ArrayList();
      list.addAll(this.downloadings);
      if ((!TextUtils.isEmpty(this.queueType)) && (LogUtils.toastEnabled)) {
        LogUtils.debug(TAG, "getDownloadingJobs by queueType = " + this.queueType + " count = " + list.size());
      }
      return list;
    }
  }

  public int getHolderType()
  {
    return this.holderType;
  }

  public int getQueueID()
  {
    return this.queueID;
  }

  public String getQueueType()
  {
    return this.queueType;
  }

  public boolean isDownloading(RuntimeJob job)
  {
    synchronized (this.queuelock)
    {
      if (job == null) {
        return false;
      }
      for (RuntimeJob downloading : this.downloadings) {
        if (downloading.equals(job)) {
          return true;
        }
      }
      return false;
    }
  }

  public boolean isEmpty()
  {
    synchronized (this.queuelock)
    {
      return (this.waitings.size() == 0) && (this.downloadings.size() == 0);
    }
  }

  /**
   * With maxConcurrence at 0 or below this is always true, so schedule never starts a job.
   */
  public boolean isReachLimit()
  {
    synchronized (this.queuelock)
    {
      return (this.mDisallowDownloading) || (this.downloadings.size() >= this.maxConcurrence);
    }
  }

  public boolean isWaiting(RuntimeJob job)
  {
    synchronized (this.queuelock)
    {
      if (job == null) {
        return false;
      }
      for (RuntimeJob waiting : this.waitings) {
        if (waiting.equals(job)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Does not check the limit and does not start the job; schedule does both. Jobs whose file
   * reports blocking are skipped, so this returns null when every waiting job is blocked or none
   * is waiting. Removing by index inside the loop is safe only because the method returns right
   * away.
   */
  public RuntimeJob next()
  {
    synchronized (this.queuelock)
    {
      if (this.waitings.size() > 0)
      {
        // Take the first waiting job whose file is not blocked
        for (int i = 0; i < this.waitings.size(); i++)
        {
          RuntimeJob job = this.waitings.get(i);
          if (!job.getFile().isBlocking())
          {
            this.downloadings.add(job);
            this.waitings.remove(i);
            return job;
          }
        }
      }
      return null;
    }
  }

  /**
   * Removes the entry at index 0 without stopping or pausing the job.
   */
  public RuntimeJob pop()
  {
    synchronized (this.queuelock)
    {
      if (this.downloadings.size() > 0)
      {
        RuntimeJob job = this.downloadings.get(0);
        this.downloadings.remove(0);
        if ((this.downloadings.isEmpty()) && (this.waitings.isEmpty())) {
          notifyOff();
        }
        return job;
      }
      return null;
    }
  }

  /**
   * A null job is ignored, and there is no duplicate check; RuntimeJob.add and schedule call
   * exists first. Collections.sort is stable, so two jobs with priority 0 keep the order in which
   * they were pushed.
   */
  public void push(RuntimeJob job)
  {
    synchronized (this.queuelock)
    {
      if (job == null) {
        return;
      }
      if ((this.downloadings.isEmpty()) && (this.waitings.isEmpty())) {
        notifyOn();
      }
      this.waitings.add(job);
      sort();
      if ((!TextUtils.isEmpty(this.queueType)) && (LogUtils.toastEnabled)) {
        LogUtils.debug(TAG, "push to queue queueType = " + this.queueType + " jobID = " + job.getJobID() + "/" + job.getFileID() + " filekey = " + job.getFile().getFilekey());
      }
    }
  }

  /**
   * Checks waitings before downloadings and removes only the first match. The job itself is not
   * stopped or paused. Removing inside the for-each is safe only because the method returns
   * immediately afterwards.
   */
  public void remove(RuntimeJob job)
  {
    synchronized (this.queuelock)
    {
      if (job == null) {
        return;
      }
      for (RuntimeJob waiting : this.waitings)
      {
        if (waiting.equals(job))
        {
          this.waitings.remove(waiting);
          if ((this.downloadings.isEmpty()) && (this.waitings.isEmpty())) {
            notifyOff();
          }
          if ((!TextUtils.isEmpty(this.queueType)) && (LogUtils.toastEnabled)) {
            LogUtils.debug(TAG, "remove waiting job from queueType = " + this.queueType + " jobID = " + job.getJobID() + "/" + job.getFileID() + " filekey = " + job.getFile().getFilekey());
          }
          return;
        }
      }
      for (RuntimeJob downloading : this.downloadings)
      {
        if (downloading.equals(job))
        {
          this.downloadings.remove(downloading);
          if ((this.downloadings.isEmpty()) && (this.waitings.isEmpty())) {
            notifyOff();
          }
          if ((!TextUtils.isEmpty(this.queueType)) && (LogUtils.toastEnabled)) {
            LogUtils.debug(TAG, "remove downloading job from queueType = " + this.queueType + " jobID = " + job.getJobID() + "/" + job.getFileID() + " filekey = " + job.getFile().getFilekey());
          }
          return;
        }
      }
    }
  }

  /**
   * Starts at most one job per call. The check and next run under one hold of the lock, and start
   * runs outside it.
   */
  public boolean schedule()
  {
    RuntimeJob job = null;
    synchronized (this.queuelock)
    {
      // next can still return null when every waiting job is blocked, and then this returns false.
      if ((!isReachLimit()) && (waitingSize() != 0)) {
        job = next();
      }
    }
    if (job != null)
    {
      job.start(false);
      return true;
    }
    return false;
  }

  /**
   * Takes effect only on later limit checks; lowering it neither pauses running jobs nor schedules
   * new ones.
   */
  public void setMaxConcurrence(int maxConcurrence)
  {
    this.maxConcurrence = maxConcurrence;
  }

  public void sort()
  {
    synchronized (this.queuelock)
    {
      Collections.sort(this.waitings, new RuntimeJob.SortByJobPriority());
      return;
    }
  }

  /**
   * Uses the same stop code 107 that RuntimeJob.stopOnly() passes.
   */
  public boolean stopAll()
  {
    return stopAll(107);
  }

  public RuntimeJob topDownloading()
  {
    synchronized (this.queuelock)
    {
      if (this.downloadings.size() > 0)
      {
        return this.downloadings.get(0);
      }
      return null;
    }
  }

  public RuntimeJob topWaiting()
  {
    synchronized (this.queuelock)
    {
      if (this.waitings.size() > 0)
      {
        return this.waitings.get(0);
      }
      return null;
    }
  }

  public int totalSize()
  {
    synchronized (this.queuelock)
    {
      int total = this.waitings.size() + this.downloadings.size();
      return total;
    }
  }

  public int waitingSize()
  {
    synchronized (this.queuelock)
    {
      return this.waitings.size();
    }
  }

  /**
   * Each job goes to STOP state with priority 0, and only jobs that were in DOWNLOADING state are
   * detached from their file. Both lists are cleared after their loops. onQueueOff is called even
   * when the queue was already empty, and the method always returns true.
   */
  public boolean stopAll(int stopCode)
  {
    synchronized (this.queuelock)
    {
      if (this.waitings != null)
      {
        for (RuntimeJob job : this.waitings) {
          job.stopOnly(stopCode);
        }
        this.waitings.clear();
      }
      if (this.downloadings != null)
      {
        for (RuntimeJob job : this.downloadings) {
          job.stopOnly(stopCode);
        }
        this.downloadings.clear();
        notifyOff();
      }
      return true;
    }
  }

  public static abstract interface IQueueSwitch
  {
    public abstract void onQueueOff(int holderType);

    public abstract void onQueueOn(int holderType);
  }
}
