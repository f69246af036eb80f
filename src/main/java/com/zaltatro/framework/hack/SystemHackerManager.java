/*
 * Installs the process's system-call hooks once at startup and keeps the host bridge and
 * application context for other hook code to look up. The first call with a non-null context and
 * bridge wins, and later calls do nothing. This holds even when the hooks were skipped because the
 * host refused this process.
 */
package com.zaltatro.framework.hack;

import android.content.Context;
import android.util.Log;

import com.zaltatro.framework.hack.am.StartActivityChecker;
import com.zaltatro.framework.hack.trace.InvokeTracer;

/**
 * 沙盒：在应用启动时截获部分系统调用（启动 Activity、蓝牙），交给 HackHub 的监听者记录或检查。
 * 宿主（ISandBoxHostBridge）给出开关、日志与调度；宿主说本进程不可截获时只记下宿主，什么也不装。
 */
public class SystemHackerManager {

    private static final String TAG = "SystemHackerManager";

    private static volatile ISandBoxHostBridge sandBoxHostBridge;
    private static volatile Context applicationContext;
    private static volatile boolean started;

    public static synchronized void startHack(Context context, ISandBoxHostBridge bridge) {
        // A null argument returns before started is set, so a later valid call can still run.
        if (started || context == null || bridge == null) {
            return;
        }
        // started is set before the bridge is asked, so a refused process is never hooked by a
        // later call either.
        started = true;
        Context app = context.getApplicationContext();
        // The application context is preferred; the given context is kept only when
        // getApplicationContext returns null.
        applicationContext = app != null ? app : context;
        sandBoxHostBridge = bridge;
        if (!bridge.canHackerProcess()) {
            Log.i(TAG, "hacks disabled for this process");
            return;
        }
        ActivityManagerHacker.inject(applicationContext);
        // Bluetooth injection runs asynchronously, so that hook may not be in place when this
        // method returns.
        BluetoothAdapterHacker.injectAsync(applicationContext);
        HackHub.am().care(StartActivityChecker.newInstance());
        InvokeTracer.start();
    }

    public static ISandBoxHostBridge getSandBoxHostBridge() {
        return sandBoxHostBridge;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
