/*
 * Stands for Tencent qmethod's ProcessForegroundHelper (not served): it keeps whether the app's
 * process is in the foreground, which the monitor's foreground/background rules read. The single
 * instance is the static field g, as the app's Kotlin code reaches it.
 */
package com.tencent.qmethod.monitor.base.util;

/**
 * Whether the process is in the foreground.
 */
public class ProcessForegroundHelper {

    public static final ProcessForegroundHelper g = new ProcessForegroundHelper();

    private volatile boolean foreground;

    /** 应用状态查询的结果 */
    public void a(boolean isForeground) {
        this.foreground = isForeground;
    }

    /** 进入后台 */
    public void c() {
        this.foreground = false;
    }

    /** 回到前台 */
    public void d() {
        this.foreground = true;
    }

    public boolean isForeground() {
        return foreground;
    }
}
