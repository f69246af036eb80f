/*
 * Stands for ProcessForegroundHelper of the Tencent qmethod monitor: the app tells it whether its process is in
 * the foreground. Names as the app calls them: g is the single instance, a(boolean) sets the state, d() reports
 * the move to the foreground, c() the move to the background.
 */
package com.tencent.qmethod.monitor.base.util;

public class ProcessForegroundHelper {

    public static final ProcessForegroundHelper g = new ProcessForegroundHelper();

    private volatile boolean foreground;

    private ProcessForegroundHelper() {
    }

    public void a(boolean isForeground) {
        foreground = isForeground;
    }

    public void d() {
        foreground = true;
    }

    public void c() {
        foreground = false;
    }
}
