/*
 * Mutable record of one song file: title, byte size, path, hash and an integer status. Fields are
 * public, and the getters and setters read and assign them directly with no validation, so both
 * routes share the same state.
 */
package app.model;

public class SongInfo {
    public String title;  //歌名
    public long fileSize;
    public String path;
    public String hash;
    public int status;

    public SongInfo() {
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHash() {
        return hash;
    }

    public int getStatus() {
        return status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTitle() {
        return title;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
