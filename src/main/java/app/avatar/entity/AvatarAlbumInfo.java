/*
 * Describes an avatar album together with its images: album id, name, remote URL, a local path,
 * and two parallel string lists of image URLs and image names. All fields are public, and the
 * getters and setters read and write them directly.
 */
package app.avatar.entity;

import java.util.List;

/**
 * 动态专辑
 */
public class AvatarAlbumInfo {
    /**
     * This class does not override equals or hashCode.
     */
    public int albumId;
    public String albumName;
    public String albumUrl;
    public String localPath;

    /**
     * The two lists are kept as separate fields, and nothing here links their lengths or the order
     * of their entries.
     */
    public List<String > imageUrls;
    public List<String > imageNames;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public List<String> getImageNames() {
        return imageNames;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * The setter keeps the caller's list reference, so later changes the caller makes to that list
     * show up here too.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setImageNames(List<String> imageNames) {
        this.imageNames = imageNames;
    }
}
