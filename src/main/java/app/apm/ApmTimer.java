/*
 * Singleton front for APM timing. It normalises time arguments and hands every call on to
 * ApmServiceProxy. Each method that takes a time swaps the -2 sentinel for
 * SystemClock.elapsedRealtime, which counts milliseconds since boot including deep sleep.
 * recordTag and recordFlag are forwarded as they are. The class holds no state beyond the
 * singleton itself.
 */
package app.apm;

import android.os.SystemClock;

import com.zaltatro.common.apm.ApmDataEnum;

// 时间参数传 -2 时使用当前 elapsedRealtime
public class ApmTimer {
    /**
     * The monitor that getInstance uses for double-checked locking around the volatile instance.
     */
    public static Object lock = new Object();

    public static volatile ApmTimer instance;

    public static ApmTimer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApmTimer();
                }
            }
        }

        return instance;
    }

    public void recordStep(ApmDataEnum dataEnum, long seconds) {
        // For example, -2 becomes the current elapsedRealtime reading, while 0 or any other value,
        // other negatives included, is forwarded unchanged.
        ApmServiceProxy.recordStep(dataEnum, -2L == seconds ? SystemClock.elapsedRealtime() : seconds);
    }

    public void recordPause(ApmDataEnum dataEnum, long seconds) {
        ApmServiceProxy.recordPause(dataEnum, -2L == seconds ? SystemClock.elapsedRealtime() : seconds);
    }

    public void recordResume(ApmDataEnum dataEnum, long seconds) {
        ApmServiceProxy.recordResume(dataEnum, -2L == seconds ? SystemClock.elapsedRealtime() : seconds);
    }

    public void recordFinish(ApmDataEnum dataEnum, long seconds) {
        ApmServiceProxy.recordFinish(dataEnum, -2L == seconds ? SystemClock.elapsedRealtime() : seconds);
    }

    public void recordStart(ApmDataEnum dataEnum, long seconds) {
        ApmServiceProxy.recordStart(dataEnum, -2L == seconds ? SystemClock.elapsedRealtime() : seconds);
    }

    public void recordFail(ApmDataEnum dataEnum, long seconds) {
        ApmServiceProxy.recordFail(dataEnum, -2L == seconds ? SystemClock.elapsedRealtime() : seconds);
    }

    public void recordTime(ApmDataEnum dataEnum, long seconds) {
        ApmServiceProxy.recordTime(dataEnum, -2L == seconds ? SystemClock.elapsedRealtime() : seconds);
    }

    public void recordTag(ApmDataEnum dataEnum, String key, String value) {
        ApmServiceProxy.recordTag(dataEnum, key, value);
    }

    public void recordFlag(ApmDataEnum dataEnum, boolean isSuccess) {
        ApmServiceProxy.recordFlag(dataEnum, isSuccess);
    }
}
