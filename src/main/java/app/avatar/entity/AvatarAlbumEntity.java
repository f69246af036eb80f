/*
 * Holds one avatar album as public fields: id, name, remote URL, local path and author. Only some
 * fields have accessors, so localAlbumPath has to be read and written through the field, and
 * author and localAlbumPath through the field when writing. toString prints all five fields for
 * logging.
 */
package app.avatar.entity;

public class AvatarAlbumEntity {
    public int albumId;
    public String albumName;
    public String albumUrl;
    public String localAlbumPath;
    public String author;

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public String getAuthor() {
        return author;
    }

    @Override
    public String toString() {
        // The fields are printed in a different order from their declaration, with albumName first
        // and albumId third.
        return "AvatarAlbumEntity{" +
                "albumName='" + albumName + '\'' +
                ", albumUrl='" + albumUrl + '\'' +
                ", albumId=" + albumId +
                ", localAlbumPath='" + localAlbumPath + '\'' +
                ", author='" + author + '\'' +
                '}';
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
