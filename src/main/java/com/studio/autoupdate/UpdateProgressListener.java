package com.studio.autoupdate;

/**
 * Progress of downloading a new version.
 */
public interface UpdateProgressListener {

    void onError();

    /** @param progress percent, 0 to 100 */
    void onProgress(int progress);

    /**
     * The APK at filePath is downloaded.
     *
     * @return true when the listener takes care of installing it
     */
    boolean DownloaderComplete(String filePath);
}
