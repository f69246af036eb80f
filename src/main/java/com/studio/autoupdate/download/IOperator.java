package com.studio.autoupdate.download;

/**
 * Where the download service keeps its downloads (so that a download can resume, and a finished
 * one is known later).
 */
public interface IOperator {

    /** @return the download of url, or null */
    DownloadFile query(String key);

    /** @return the download written to filePath, or null */
    DownloadFile queryByPath(String filePath);

    /** Stores file, replacing the download with the same key. */
    void save(DownloadFile file);
}
