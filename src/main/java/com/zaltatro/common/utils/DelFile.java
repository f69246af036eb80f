package com.zaltatro.common.utils;

import android.util.Log;

import java.io.File;

/**
 * A java.io.File that the app creates for paths it may delete later: a delete that fails is
 * logged with the path, so that files left behind can be traced.
 */
public class DelFile extends File {

    private static final String TAG = "DelFile";

    public DelFile(String pathname) {
        super(pathname);
    }

    public DelFile(String parent, String child) {
        super(parent, child);
    }

    public DelFile(File parent, String child) {
        super(parent, child);
    }

    @Override
    public boolean delete() {
        boolean deleted = super.delete();
        if (!deleted && exists()) {
            Log.w(TAG, "delete failed: " + getAbsolutePath());
        }
        return deleted;
    }
}
