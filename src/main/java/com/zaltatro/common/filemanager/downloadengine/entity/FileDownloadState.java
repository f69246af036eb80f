package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * State of one file in the download engine. The ordinal crosses process bounds in parcels
 * (KGDownloadingInfo), so new states go at the end.
 */
public enum FileDownloadState {
    /** Not queued. */
    FILE_DOWNLOAD_STATE_NONE,
    /** Queued, waiting for a free slot. */
    FILE_DOWNLOAD_STATE_WAITING,
    /** Shown as waiting while the real task is still being prepared (fee check, url lookup). */
    FILE_DOWNLOAD_STATE_MOCK_WAITING,
    /** Receiving data. */
    FILE_DOWNLOAD_STATE_DOWNLOADING,
    /** Stopped by the user or the system; can be resumed. */
    FILE_DOWNLOAD_STATE_STOP,
    /** Ended with an error. */
    FILE_DOWNLOAD_STATE_FAILED,
    /** The whole file is there. */
    FILE_DOWNLOAD_STATE_SUCCEEDED
}
