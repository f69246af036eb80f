/*
 * Reports the outcome of a tracked ApmDataEnum through the ApmTimer singleton. Each reportE method
 * writes the same three tags: "te" holds the error class, "position" holds the trace id and "fs"
 * holds a sub-code. It then calls finish, which closes the entry with endBasic or endAll depending
 * on the basic flag. The tags are always written before the closing calls. Passing -2 as a time
 * tells ApmTimer to use the current elapsedRealtime.
 */
package app.apm;

import com.zaltatro.common.apm.ApmDataEnum;

public class ApmReporter {
    /**
     * Marks the entry unsuccessful, then stamps the time, start, pause, fail and resume points
     * with the current time.
     */
    public static void endAll(ApmDataEnum type) {
        ApmTimer.getInstance().recordFlag(type, false);
        ApmTimer.getInstance().recordTime(type, -2L);
        ApmTimer.getInstance().recordStart(type, -2L);
        ApmTimer.getInstance().recordPause(type, -2L);
        ApmTimer.getInstance().recordFail(type, -2L);
        ApmTimer.getInstance().recordResume(type, -2L);
    }

    /**
     * The lighter close: it only clears the success flag and stamps the time point.
     */
    public static void endBasic(ApmDataEnum type) {
        ApmTimer.getInstance().recordFlag(type, false);
        ApmTimer.getInstance().recordTime(type, -2L);
    }

    /**
     * Converts the int sub-code to a string so that int callers share the reportE4 string path.
     */
    public static void reportE4Int(ApmDataEnum type, String traceId, int fs, boolean basic) {
        reportE4(type, traceId, String.valueOf(fs), basic);
    }

    /**
     * A null type returns before any tag or timer call, so nothing is reported for it.
     */
    public static void reportE4(ApmDataEnum type, String traceId, String fs, boolean basic) {
        if (type == null) {
            return;
        }

        ApmTimer.getInstance().recordTag(type, "te", "E4");
        ApmTimer.getInstance().recordTag(type, "position", traceId);
        ApmTimer.getInstance().recordTag(type, "fs", fs);
        finish(type, basic);
    }

    public static void reportE3(ApmDataEnum type, String traceId, int fs, boolean basic) {
        if (type == null) {
            return;
        }

        ApmTimer.getInstance().recordTag(type, "te", "E3");
        ApmTimer.getInstance().recordTag(type, "position", traceId);
        ApmTimer.getInstance().recordTag(type, "fs", String.valueOf(fs));
        finish(type, basic);
    }

    public static void reportE2(ApmDataEnum type, String traceId, int fs, boolean basic) {
        if (type == null) {
            return;
        }

        ApmTimer.getInstance().recordTag(type, "te", "E2");
        ApmTimer.getInstance().recordTag(type, "position", traceId);
        ApmTimer.getInstance().recordTag(type, "fs", String.valueOf(fs));
        finish(type, basic);
    }

    /**
     * E1 错误：将服务端错误码映射为 fs 子类型
     */
    public static void reportE1(ApmDataEnum type, String traceId, int fs, boolean basic) {
        if (type == null) {
            return;
        }

        ApmTimer.getInstance().recordTag(type, "te", "E1");
        ApmTimer.getInstance().recordTag(type, "position", traceId);

        // Known server codes collapse to small sub-codes, and any other code becomes "8". For
        // example, 1000180 records "4", the same as 1000011, and 10 passes through as "10".
        if (fs == 1000005) {
            ApmTimer.getInstance().recordTag(type, "fs", "2");
        } else if (fs == 1000006) {
            ApmTimer.getInstance().recordTag(type, "fs", "3");
        } else if (fs == 1000011 || fs == 1000180) {
            ApmTimer.getInstance().recordTag(type, "fs", "4");
        } else if (fs == 1000001) {
            ApmTimer.getInstance().recordTag(type, "fs", "5");
        } else if (fs == 1000170) {
            ApmTimer.getInstance().recordTag(type, "fs", "6");
        } else if (fs == 1000032) {
            ApmTimer.getInstance().recordTag(type, "fs", "9");
        } else if (fs == 10) {
            ApmTimer.getInstance().recordTag(type, "fs", "10");
        } else {
            ApmTimer.getInstance().recordTag(type, "fs", "8");
        }
        finish(type, basic);
    }

    /**
     * If basic is true, only the flag and the time point are closed; if false, endAll also stamps
     * start, pause, fail and resume.
     */
    public static void finish(ApmDataEnum type, boolean basic) {
        if (basic) {
            endBasic(type);
        } else {
            endAll(type);
        }
    }
}
