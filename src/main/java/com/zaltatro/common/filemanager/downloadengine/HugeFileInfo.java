package com.zaltatro.common.filemanager.downloadengine;

import java.util.ArrayList;
import java.util.List;

/**
 * A file too large for one request, downloaded in slices: its whole size and the size and hash of
 * each slice, in order.
 */
public class HugeFileInfo {

    public long fileSize;

    public long sliceSize;

    public List<String> sliceHashes = new ArrayList<>();

    public long getFileSize() {
        return fileSize;
    }

    public long getSliceSize() {
        return sliceSize;
    }

    public List<String> getSliceHashes() {
        return sliceHashes;
    }

    /**
     * Valid when the size is known and the slices cover it: slice count times slice size reaches
     * the file size, and the last slice starts inside it.
     */
    public boolean isValid() {
        int count = sliceHashes == null ? 0 : sliceHashes.size();
        if (fileSize <= 0 || sliceSize <= 0 || count == 0) {
            return false;
        }
        return sliceSize * count >= fileSize && sliceSize * (count - 1) < fileSize;
    }
}
