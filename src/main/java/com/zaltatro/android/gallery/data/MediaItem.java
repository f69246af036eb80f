package com.zaltatro.android.gallery.data;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture or video of the device's media store, as the picker shows it: its content uri,
 * file path, mime type, size in bytes, width and height in pixels, and length in milliseconds
 * (-1 when unknown or not a video). It goes back to the caller in the picker's result, so it is
 * Serializable; the uri is kept as text for that.
 */
public class MediaItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient Uri uri;

    private final String uriText;

    private final String path;

    private final String mimeType;

    private final long size;

    private final int width;

    private final int height;

    private final long duration;

    public MediaItem(Uri uri, String path, String mimeType, long size, int width, int height, long duration) {
        this.uri = uri;
        this.uriText = uri != null ? uri.toString() : null;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    /** The content uri, or for an item known only by its path, a file uri. */
    public Uri getUri() {
        if (uri == null) {
            if (uriText != null) {
                uri = Uri.parse(uriText);
            } else if (!TextUtils.isEmpty(path)) {
                uri = Uri.fromFile(new java.io.File(path));
            }
        }
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    /** What tells two items apart in a selection: the content uri, else the path. */
    public String getKey() {
        return uriText != null ? uriText : path;
    }

    public boolean isGif() {
        return "image/gif".equalsIgnoreCase(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItem)) {
            return false;
        }
        return TextUtils.equals(getKey(), ((MediaItem) o).getKey());
    }

    @Override
    public int hashCode() {
        String key = getKey();
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MediaItem{" + getKey() + ", " + mimeType + ", " + width + "x" + height + "}";
    }
}
