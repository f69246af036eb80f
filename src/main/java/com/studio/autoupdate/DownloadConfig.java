package com.studio.autoupdate;

import android.content.Context;

import com.studio.autoupdate.download.IConfig;

/**
 * Download settings of the update library: one download at a time (the new version), 15 s to
 * connect and 30 s per read.
 */
public class DownloadConfig implements IConfig {

    public final Context context;

    public DownloadConfig(Context context) {
        this.context = context;
    }

    @Override
    public int getMaxTasks() {
        return 1;
    }

    @Override
    public int getConnectTimeoutMs() {
        return 15000;
    }

    @Override
    public int getReadTimeoutMs() {
        return 30000;
    }
}
