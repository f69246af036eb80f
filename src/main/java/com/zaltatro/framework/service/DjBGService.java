package com.zaltatro.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.dravalor.BinderPool;
import app.util.BuildInfo;
import dj.notification.PlaybackNotifier;

/**
 * Host of the background (":djbg") process: binding to it returns BinderPool's pool binder,
 * through which the UI process queries the playback, file manager, alarm, message and cache
 * binders by code.
 */
public class DjBGService extends Service {
    private BinderPool.BinderProvider pool;

    @Override
    public void onCreate() {
        super.onCreate();
        BuildInfo.serviceStarted = true;
        BinderPool.setDjProcess(true);
        pool = new BinderPool.BinderProvider();
        PlaybackNotifier.getInstance().attachService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return pool;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        BuildInfo.serviceStarted = false;
        super.onDestroy();
    }
}
