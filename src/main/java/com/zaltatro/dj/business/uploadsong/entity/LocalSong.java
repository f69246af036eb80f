package com.zaltatro.dj.business.uploadsong.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local audio file offered for upload, as LocalSongScanner reads it from MediaStore. Its mix id is derived
 * from the path, so the segment player can tell whether this file is the one playing.
 */
public class LocalSong implements Parcelable {
    public long id;
    public String title;
    public String artist;
    public String album;
    public String path;
    /** Milliseconds. */
    public int duration;
    public long size;
    public long dateAdded;
    public String coverPath;

    public LocalSong() {
    }

    protected LocalSong(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        path = in.readString();
        duration = in.readInt();
        size = in.readLong();
        dateAdded = in.readLong();
        coverPath = in.readString();
    }

    public String getSongName() {
        return title;
    }

    public String getSinger() {
        return artist;
    }

    public String getSingerName() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    /** The file's path. */
    public String getFile() {
        return path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /** A local file has no server mix id: a negative id from the path stands for it. */
    public long getMixId() {
        return path == null ? 0 : -Math.abs((long) path.hashCode()) - 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeString(coverPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalSong> CREATOR = new Creator<LocalSong>() {
        @Override
        public LocalSong createFromParcel(Parcel in) {
            return new LocalSong(in);
        }

        @Override
        public LocalSong[] newArray(int size) {
            return new LocalSong[size];
        }
    };
}
