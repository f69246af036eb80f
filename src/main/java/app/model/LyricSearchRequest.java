package app.model;

/**
 * What a lyric is looked up by: the song (id, names, hashes, duration, mix id) and where the
 * request came from. LyrAndAvatarOperation builds one from a download intent, a user-chosen lyric
 * or the playing track; LyricTask and LyricDownloadManager read it.
 */
public class LyricSearchRequest {
    /** The three sources of a request. */
    public static final int SOURCE_PLAYING = 0;
    public static final int SOURCE_USER = 1;
    public static final int SOURCE_DOWNLOAD = 2;

    public long id;
    public String artist;
    public String track;
    public String displayName;
    public String hashValue;
    public String mimeType;
    public long duration;
    public boolean userSpecified;
    public String lyricId;
    public String fileHash;
    public boolean fromDownload;
    public boolean fromIntent;
    public long mixId;
    /** 0 for ordinary searches, 1 for the automatic change. */
    public int searchType;
    public boolean forceMode;
    public boolean lineWrapEnabled;

    /**
     * The part of a lyric task's key that stands before the file hash. A task is keyed by the request's file hash
     * alone (LyricTask), the same value that LyrAndAvatarOperation.isCurrentSong compares with, so no display name
     * adds a prefix.
     */
    public static String buildKeyPrefix(String displayName) {
        return "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isUserSpecified() {
        return userSpecified;
    }

    public void setUserSpecified(boolean userSpecified) {
        this.userSpecified = userSpecified;
    }

    public String getLyricId() {
        return lyricId;
    }

    public void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFromDownload(boolean fromDownload) {
        this.fromDownload = fromDownload;
    }

    public void setFromIntent(boolean fromIntent) {
        this.fromIntent = fromIntent;
    }

    public void setMixId(long mixId) {
        this.mixId = mixId;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /** How the search started: the search type. */
    public int getStartModel() {
        return searchType;
    }

    /** A download intent, a user-chosen lyric, or else the playing track. */
    public int getSource() {
        return fromDownload ? SOURCE_DOWNLOAD : userSpecified ? SOURCE_USER : SOURCE_PLAYING;
    }

    public String getSongName() {
        return track;
    }

    public boolean isForceMode() {
        return forceMode;
    }

    public boolean isLineWrapEnabled() {
        return lineWrapEnabled;
    }
}
