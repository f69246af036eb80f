/*
 * Holds the timing state of one measured process and decides when it is complete enough to report.
 * Callers stamp start points (onStart, onStartRequest, onStartLoadViews) and end points (onEnd,
 * onEndRequest, recordLoadViewsEnd, recordLoadViewsEndAt) with caller-supplied times, and each end
 * point turns its matching start into a duration. When autoSendStatic is set, every end point
 * tries checkStaticOverAndSend, which hands the bean to ApmStatisticsManager.sendRecord only once
 * every enabled duration is present.
 */
package app.apm;

import app.util.LogUtils;

import java.util.HashMap;

/**
 * apm数据对象，标记单个统计过程的数据
 */
public abstract class ApmBean {
    public int type = -2;
    /**
     * The literal -2 used by the time fields equals VALID_SINCE, so isValidTime treats each of
     * them as unset until a start or end call overwrites it.
     */
    public long dateTime = -2;// 总耗时
    public long loadTime = -2;
    public long delayTime = -2;
    public int state = 1;
    public HashMap<String, String> extraParams;
    public long startTime = -2;// 开始时间，onstart设置的
    public long startLoadTime = VALID_SINCE;// 开始加载视图的时间，onStartLoadViews设置的
    public long startRequestTime = VALID_SINCE;// 开始请求的时间，onStartRequest设置的
    /**
     * hasDelay and hasLoadTime choose which durations checkStaticOverAndSend waits for and which
     * ones buildParamsMap reports.
     */
    public boolean hasDelay = false;
    public boolean hasLoadTime = false;
    public boolean autoSendStatic = true;// 是否自动发送统计
    /**
     * When true, the total is derived in checkStaticOverAndSend from the request and load ends,
     * and onEnd ignores its call.
     */
    public boolean autoTime = true;// 是否自动计算耗时
    public float mPickupPercent = -1;// 自定义采样率
    public boolean zeroed = false;//是否强制上报0耗时


    /**
     * Used only when autoTime is false: the total is currentTime minus startTime, so a start of
     * 1000 and an end of 1600 give 600. With autoTime on, or with no start recorded, the call is
     * logged and ignored.
     */
    public void onEnd(long currentTime) {
        if (LogUtils.toastEnabled)
            LogUtils.info("vz-ApmBean", type + " onEnd currentTime" + currentTime);
        if (startTime == VALID_SINCE || autoTime) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmBean", type + " onEnd failed because startime " + startTime + " which:" + this.getTag());
            return;
        }
        this.dateTime = currentTime - this.startTime;
        if (autoSendStatic) {
            checkStaticOverAndSend(true);
        }
    }

    public void setZeroed(boolean enable) {
        zeroed = enable;
    }

    /**
     * Load time here is measured from startLoadTime, not from onStart, and the call is ignored
     * until onStartLoadViews has set that start.
     */
    public void recordLoadViewsEnd(long currentTime) {
        if (LogUtils.toastEnabled)
            LogUtils.info("vz-ApmBean", type + " onEndLoadViews currentTime" + currentTime);
        if (startLoadTime == VALID_SINCE) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmBean", type + " onEndLoadViews failed because mStartLoadTime " + startLoadTime);
            return;
        }
        this.loadTime = currentTime - this.startLoadTime;
        if (autoSendStatic) {
            checkStaticOverAndSend(true);
        }
    }

    public void onEndRequest(long currentTime) {
        if (LogUtils.toastEnabled)
            LogUtils.info("vz-ApmBean", type + " onEndRequest currentTime" + currentTime);
        if (startRequestTime == VALID_SINCE) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmBean", type + " onEndRequest failed because mStartRequestTime " + startRequestTime);
            return;
        }
        this.delayTime = currentTime - this.startRequestTime;
        if (autoSendStatic) {
            checkStaticOverAndSend(true);
        }
    }

    /**
     * Overwrites startTime without clearing earlier durations; ApmStatisticsManager.onStart calls
     * reset first when autoSendStatic is set.
     */
    public void onStart(long currentTime) {
        this.startTime = currentTime;
        if (LogUtils.toastEnabled)
            LogUtils.info("vz-ApmBean", type + " onStart currentTime" + currentTime + " " + this);
    }

    /**
     * Refused until onStart has run, so a load start is never recorded without an overall start.
     */
    public void onStartLoadViews(long currentTime) {
        if (LogUtils.toastEnabled)
            LogUtils.info("vz-ApmBean", type + " onStartLoadViews currentTime" + currentTime);
        if (startTime == VALID_SINCE) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmBean", type + " onStartLoadViews failed because startime " + startTime);
            return;
        }
        this.startLoadTime = currentTime;
    }

    /**
     * Clears every recorded time, the state, zeroed and the per-record extras, but keeps the
     * configuration: type, hasDelay, hasLoadTime, autoSendStatic, autoTime and mPickupPercent.
     */
    public void reset() {
        dateTime = VALID_SINCE;
        loadTime = VALID_SINCE;
        delayTime = VALID_SINCE;
        state = 1;
        extraParams = null;
        startTime = VALID_SINCE;
        startRequestTime = VALID_SINCE;
        startLoadTime = VALID_SINCE;
        zeroed = false;
    }


    public abstract String getTag();

    @Override
    public String toString() {
        return getTag() + "@" + hashCode() + " {type:" + type + " [" + dateTime + "," + delayTime + "," + loadTime + "]"
                + " state " + state + ", mExternalParams " + extraParams + ";\t " + startTime + ", " + startLoadTime
                + ", " + startRequestTime + ", mPickupPercent" + mPickupPercent;
    }

    /**
     * Unlike recordLoadViewsEnd, this measures load time from startTime: onStart at 1000 and this
     * call at 1350 give loadTime 350. It needs only onStart, not onStartLoadViews.
     */
    public void recordLoadViewsEndAt(long currentTime) {
        if (LogUtils.toastEnabled)
            LogUtils.info("vz-ApmBean", type + " onEndLoadViews currentTime" + currentTime + " " + this);
        if (startTime == VALID_SINCE) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmBean", type + " onEndLoadViews failed because startime " + startTime + " " + this);
            return;
        }
        this.loadTime = currentTime - this.startTime;
        if (autoSendStatic) {
            checkStaticOverAndSend(true);
        }
    }

    public boolean hasRequested() {
        return startRequestTime != VALID_SINCE;
    }

    public static boolean isValidTime(long t) {
        return t != VALID_SINCE;
    }


    /**
     * Returns false without sending while an enabled duration is still VALID_SINCE or, when the
     * total is set by hand, while dateTime is unset.
     */
    public final boolean checkStaticOverAndSend(boolean isManual) {
        if (hasDelay) {
            if (delayTime == VALID_SINCE) {
                if (LogUtils.toastEnabled)
                    LogUtils.debug("vz-ApmBean", type + " onEnd --checkStaticOver--fail 1");
                return false;
            }
        }
        if (hasLoadTime) {
            if (loadTime == VALID_SINCE) {
                if (LogUtils.toastEnabled)
                    LogUtils.debug("vz-ApmBean", type + " onEnd --checkStaticOver--fail 2");
                return false;
            }
        }
        if (!autoTime && dateTime == VALID_SINCE) {
            if (LogUtils.toastEnabled)
                LogUtils.debug("vz-ApmBean", type + " onEnd --checkStaticOver--fail 3");
            return false;
        }
        // The total runs to the later of the request end and the load end. Start 1000, request
        // start 1100 with delay 300, and loadTime 250 give max(1400, 1250) - 1000 = 400. If both
        // parts are unset, the result is max(-4, 998) - 1000 = -2, so no datetime is reported.
        if (autoTime) {// 自动计算总耗时，取请求结束与加载结束中较晚者
            dateTime = Math.max(startRequestTime + delayTime, startTime + loadTime) - startTime;
        }
        // Zeroing runs after the total is derived, so a zeroed bean reports 0 for all three
        // durations whatever was measured.
        if (zeroed) {
            dateTime = 0L;
            delayTime = 0L;
            loadTime = 0L;
        }
        // sendRecord removes the bean from the manager's map under its getKey() and queues the
        // report.
        ApmStatisticsManager.sendRecord(this);
        return true;
    }

    public boolean hasStarted() {
        return startTime != VALID_SINCE;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    public long getStartTime() {
        return startTime;
    }

    public void onStartRequest(long currentTime) {
        if (LogUtils.toastEnabled)
            LogUtils.info("vz-ApmBean", type + " onStartRequest currentTime" + currentTime + " " + this);
        if (startTime == VALID_SINCE) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmBean", type + " onStartRequest failed because startime " + startTime + " " + this);
            return;
        }
        this.startRequestTime = currentTime;
    }

    /**
     * Manual trigger for beans with autoSendStatic off. When it is on, the end calls already try
     * to send, so this returns false without checking.
     */
    public boolean checkAndSend() {
        if (autoSendStatic) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmBean", "checkStaticOverAndSend failed because has setted autoSendStatic true");
            return false;
        }
        return checkStaticOverAndSend(true);
    }

    /**
     * Marker for an unset time or duration; reset restores every time field to it.
     */
    public static final long VALID_SINCE = -2;
}
