/*
 * Process-wide singleton that supplies the loading timeout and the display width to loading
 * presenters. The instance is created through a holder class, so it is built on the first
 * getInstance call. Its constructor creates an instruction handler and a handler bound to the main
 * looper. Timeout values are encoded with TimeSpec.packTimeSpec, which puts the first argument in
 * the low byte and the second in the next byte.
 */
package com.zaltatro.common.widget.loading;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.base.KGCommonApplication;

import app.instruction.InstructionHandler;
import app.util.SystemUtils;

public class LoadingManager {

    public static class InstanceHolder {

        /**
         * The JVM runs class initialization once, so the constructor runs a single time even when
         * several threads call getInstance together.
         */
        public static final LoadingManager instance = new LoadingManager();

        public static LoadingManager getInstance() {
            return instance;
        }
    }

    public static LoadingManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Inner task handler
    private InstructionHandler instructionHandler;
    private Handler timeOutHandler;

    /**
     * Read once, when the class is initialized, so the application context must be available
     * before LoadingManager is first touched. Later changes to the display width are not picked
     * up.
     */
    public static final int screenWidth = SystemUtils.getDisplayWidth(KGCommonApplication.getContext());

    // 计算后未使用的时间规格
    static {
        TimeSpec.packTimeSpec(1, 0);
        TimeSpec.packTimeSpec(2, 0);
        TimeSpec.packTimeSpec(3, 0);
        TimeSpec.packTimeSpec(4, 0);
        TimeSpec.packTimeSpec(5, 0);
        TimeSpec.packTimeSpec(6, 0);
        TimeSpec.packTimeSpec(7, 0);
        TimeSpec.packTimeSpec(8, 0);
        TimeSpec.packTimeSpec(9, 0);
    }

    // 超时时间
    public static int timeout = TimeSpec.packTimeSpec(10, 0);

    public int getTimeout() {
        return timeout;
    }

    /**
     * packTimeSpec(5, 0) evaluates to 5, using the same encoding as timeout.
     */
    private static int buildInTimeout = TimeSpec.packTimeSpec(5, 0);

    private LoadingManager() {
        instructionHandler = new InstructionHandler("LoadingManager", null);
        // Bound to the main looper, so anything posted to it runs on the UI thread, whichever
        // thread posts it.
        timeOutHandler = new Handler(Looper.getMainLooper());
    }
}
