package com.zaltatro.android.gallery.data;

/**
 * The first tile of the picker grid, which opens the camera instead of holding a picture.
 */
public class CameraMediaItem extends MediaItem {

    private static final long serialVersionUID = 1L;

    public CameraMediaItem() {
        super(null, null, null, 0L, 0, 0, -1L);
    }

    @Override
    public String getKey() {
        return "camera";
    }
}
