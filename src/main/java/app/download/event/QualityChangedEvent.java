package app.download.event;

/**
 * Posted on the EventBus when the playing song was switched to another quality: whether the song
 * is a cloud file, and the new quality type (AudioQuality type). The player reloads its lyrics and the
 * quality label refreshes.
 */
public class QualityChangedEvent {

    public final boolean isCloudFile;

    public final int quality;

    public QualityChangedEvent(boolean isCloudFile, int quality) {
        this.isCloudFile = isCloudFile;
        this.quality = quality;
    }

    public boolean isCloudFile() {
        return isCloudFile;
    }

    public int getQuality() {
        return quality;
    }
}
