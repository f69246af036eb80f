package com.zaltatro.android.gallery.entity;

import java.io.Serializable;

/**
 * A picture chosen in the picker, as its result hands it on: the file path and the uri text.
 */
public class ImageEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public String path;

    public String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "ImageEntry{path=" + path + ", url=" + url + "}";
    }
}
