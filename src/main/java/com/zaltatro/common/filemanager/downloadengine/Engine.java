package com.zaltatro.common.filemanager.downloadengine;

/**
 * The download engine's side of the contract with the file manager: what it reports back while
 * it downloads a file (see DownloadEngine).
 */
public interface Engine {

    /** Reports of one file, by its key (the file id as text). */
    interface IDownloadCallback {
        /** The file's state changed (waiting, downloading, stopped, failed, succeeded). */
        void onDownloadStateChanged(String key, DownloadStateInfo info);

        /** Progress of a running download: sizes and speeds. */
        void onDownloadStatus(String key, DownloadStatusInfo info);
    }
}
