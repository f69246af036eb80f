/*
 * Download service that gives BaseDownloadService a DownloadConfig and a DownloadInfoSaver built
 * on the base context, and asks not to be restarted after being killed.
 */
package com.studio.autoupdate;

import android.content.Intent;

import com.studio.autoupdate.download.IConfig;
import com.studio.autoupdate.download.IOperator;

/**
 * 下载服务
 */
public class DownloadService extends BaseDownloadService {

    @Override
    public IConfig createConfig() {
        return new DownloadConfig(getBaseContext());
    }

    @Override
    public IOperator createOperator() {
        return new DownloadInfoSaver(getBaseContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
