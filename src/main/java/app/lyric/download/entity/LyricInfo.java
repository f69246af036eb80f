/*
 * Carries the stored fields of one lyric list row as a plain mutable bean. Each private field has
 * a getter and setter pair that stores and returns the value exactly as given, with no checks,
 * conversion or defaults beyond Java's own. Nothing here reads or writes the table itself, and the
 * bean keeps no links between fields. Whoever fills it decides what each value means.
 */
package app.lyric.download.entity;

import java.util.ArrayList;

import com.zaltatro.framework.lyric.protocol.LyricAuthorBean;

/**
 * One row of the lyric list table (dj_lyric_list): the lyric's id and file, its default offset,
 * whether the user chose or closed it, its audit/upload state, the song it belongs to, the
 * companies and rights, when it was last downloaded and when that download expires (seconds),
 * and the authors who made it.
 */
public class LyricInfo {

    /**
     * Held as an int that is 0 until set, so 0 cannot be told apart from a row whose id was never
     * filled in.
     */
    private int lyricId;
    private String fileName;
    /**
     * Kept as text, not parsed: no format or ordering is checked here, and it is null until set.
     */
    private String lastDownloadTime;
    private String recommendHeat;
    /**
     * userSet and userClosed are separate flags, and nothing in the bean stops both from being
     * true at once.
     */
    private boolean userSet;
    private boolean userClosed;
    private long defaultOffset;
    private String songHash;
    /**
     * Audit and upload states are raw ints with no range check; both start at 0.
     */
    private int auditStatus;
    private int uploadStatus;
    private String artistName;
    private String songName;
    private String songDisplayName;
    private long songDuration;
    private int makeModule;
    private String companies;
    /**
     * An int rather than a boolean, so any value passes through unchanged; it is 0 by default.
     */
    private int hasCompleteRight;
    /**
     * Stored as given. The bean never compares it with lastDownloadTime, so the caller must work
     * out whether a download has expired.
     */
    private long expireTime;
    /**
     * Null until setAuthors is called, not an empty list, so callers that iterate it must check
     * for null first.
     */
    private ArrayList<LyricAuthorBean> authors;

    public int getLyricId() {
        return lyricId;
    }

    public void setLyricId(int lyricId) {
        this.lyricId = lyricId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLastDownloadTime() {
        return lastDownloadTime;
    }

    public void setLastDownloadTime(String lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public String getRecommendHeat() {
        return recommendHeat;
    }

    public void setRecommendHeat(String recommendHeat) {
        this.recommendHeat = recommendHeat;
    }

    public boolean isUserSet() {
        return userSet;
    }

    public void setUserSet(boolean userSet) {
        this.userSet = userSet;
    }

    public boolean isUserClosed() {
        return userClosed;
    }

    public void setUserClosed(boolean userClosed) {
        this.userClosed = userClosed;
    }

    public long getDefaultOffset() {
        return defaultOffset;
    }

    public void setDefaultOffset(long defaultOffset) {
        this.defaultOffset = defaultOffset;
    }

    public String getSongHash() {
        return songHash;
    }

    public void setSongHash(String songHash) {
        this.songHash = songHash;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongDisplayName() {
        return songDisplayName;
    }

    public void setSongDisplayName(String songDisplayName) {
        this.songDisplayName = songDisplayName;
    }

    public long getSongDuration() {
        return songDuration;
    }

    public void setSongDuration(long songDuration) {
        this.songDuration = songDuration;
    }

    public int getMakeModule() {
        return makeModule;
    }

    public void setMakeModule(int makeModule) {
        this.makeModule = makeModule;
    }

    public String getCompanies() {
        return companies;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }

    public int getHasCompleteRight() {
        return hasCompleteRight;
    }

    public void setHasCompleteRight(int hasCompleteRight) {
        this.hasCompleteRight = hasCompleteRight;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public ArrayList<LyricAuthorBean> getAuthors() {
        return authors;
    }

    /**
     * Stores the caller's list object itself. Later changes to that list show through getAuthors,
     * and the getter hands out the same object for callers to change.
     */
    public void setAuthors(ArrayList<LyricAuthorBean> authors) {
        this.authors = authors;
    }
}
