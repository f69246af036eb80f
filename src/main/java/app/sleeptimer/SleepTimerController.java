/*
 * Wraps the remote MusicAlarmService interface in static helpers that fetch the binder lazily from
 * BinderPool and hide failures from callers. Each helper calls getService, catches any Exception,
 * and prints the trace only when LogUtils.toastEnabled is set. On failure it returns 0 or false,
 * or does nothing. Several helpers forward to remote methods under other names, such as
 * getToDoAfterTiming to getVolume and isStopAfterPlayed to isSnoozing.
 */
package app.sleeptimer;

import com.zaltatro.common.base.KGCommonApplication;

import app.alarm.ipc.MusicAlarmService;
import app.dravalor.BinderPool;
import app.util.LogUtils;

/**
 * 定时停止公用类
 */
public class SleepTimerController {

    /**
     * Null until first use. If asInterface yields null, this stays null, the call throws
     * NullPointerException, and the catch returns the default; the next call then queries the pool
     * again.
     */
    public static MusicAlarmService service;

    public static void initService() {
        service = MusicAlarmService.Stub.asInterface(BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(6));
    }

    public static MusicAlarmService getService() {
        if (service == null) {
            initService();
        }
        return service;
    }

    /**
     * getRemainTime, getRemainingMillis and getRemain forward to getAlarmTime, getStartTime and
     * getDuration; any failure reads as 0 remaining.
     */
    public static long getRemainTime() {
        try {
            return getService().getAlarmTime();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static long getRemainingMillis() {
        try {
            return getService().getStartTime();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isStopAfterPlayed() {
        try {
            return getService().isSnoozing();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static long getRemain() {
        try {
            return getService().getDuration();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int getToDoAfterTiming() {
        try {
            return getService().getVolume();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Any failure reads as not timing.
     */
    public static boolean isTiming() {
        try {
            return getService().isAlarmSet();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Forwards to stop().
     */
    public static void clearShowDialog() {
        try {
            getService().stop();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
    }

    public static void setStopAfterPlayed(boolean enabled) {
        try {
            getService().setEnabled(enabled);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards to setAlarmTime; any exception is swallowed, so a caller cannot tell whether the
     * countdown started.
     */
    public static void startAlarm(long time) {
        try {
            getService().setAlarmTime(time);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards to the remote setVolume, which takes the mode value.
     */
    public static void setToDoAfterTiming(int mode) {
        try {
            getService().setVolume(mode);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
    }
}
