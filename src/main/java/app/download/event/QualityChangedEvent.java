package app.download.event;

/**
 * Posted when the playing song was switched to another sound quality: the new quality type
 * (ValdeTix) and whether the song plays from the user's cloud.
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
