package com.studio.autoupdate.download;

/**
 * Progress listener of a download that ignores every event; subclasses override the events they
 * need (and may call super).
 */
public class DefaultProgressListener {

    /**
     * @param state the download's new state (4 and 5 are the paused and finished states used by
     *              the update code)
     */
    public void onProgressChanged(DownloadFile downloadFile, int state) {
    }

    public void onError(DownloadFile downloadFile, int errorCode) {
    }
}
