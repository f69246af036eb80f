/*
 * Stands for XMPushService of the Xiaomi push SDK (MiPush, not served): the SDK's background service. The
 * stand-in keeps no connection; it stops itself when started.
 */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
