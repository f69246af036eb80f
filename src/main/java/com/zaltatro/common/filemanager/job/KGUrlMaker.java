/*
 * Abstract base for objects that obtain download URLs for a file. Subclasses supply the
 * asynchronous request, the URL list, validity and the error details. The base only stores file
 * metadata (bit rate, duration, extension, size, huge-file info, file ID) behind plain getters.
 * IUrlMakerCallback receives a file ID through onUrlInfo.
 */
package com.zaltatro.common.filemanager.job;

import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;

public abstract class KGUrlMaker
{
  public IUrlMakerCallback callback;

  public long bitRate;

  public long duration;

  public String extName;

  public long fileSize;

  public HugeFileInfo hugeFileInfo;

  public long fileID;

  public abstract boolean asyncRequest(boolean force);

  public abstract String getEID();

  public abstract String getErrorMessage();

  public abstract int getErrorType();

  public long getBitRate()
  {
    return this.bitRate;
  }

  public long getDuration()
  {
    return this.duration;
  }

  public String getExtName()
  {
    return this.extName;
  }

  public long getFileID()
  {
    return this.fileID;
  }

  public long getFileSize()
  {
    return this.fileSize;
  }

  public HugeFileInfo getHugeFileInfo()
  {
    return this.hugeFileInfo;
  }

  public abstract String getRequestUrl();

  public abstract String getUrl();

  public abstract String[] getUrls();

  public abstract boolean isRequesting();

  public abstract boolean isUrlValid();

  public static abstract interface IUrlMakerCallback
  {
    public abstract void onUrlInfo(long fileId);
  }
}
