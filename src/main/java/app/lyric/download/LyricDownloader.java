package app.lyric.download;

/**
 * Whether lyrics may be fetched on their own; the player page turns it on once it is shown.
 */
public class LyricDownloader {
    private static final LyricDownloader instance = new LyricDownloader();

    public volatile boolean autoDownload = false;

    public static LyricDownloader getInstance() {
        return instance;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }
}
