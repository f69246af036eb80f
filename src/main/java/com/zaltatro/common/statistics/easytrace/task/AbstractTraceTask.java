/*
 * Base for trace tasks. A subclass adds the event's own fields through assembleKeyValueList, and
 * buildEnviromentList adds the item's ids plus user, login, app, time, device and network values
 * into the shared mKeyValueList. recordMap builds that list only once and returns it as a map,
 * switching the llc marker from 1 to 2 for postponed tasks. toJson runs both builders on every
 * call and passes the result to getGetRequestParams. The field setters inherited from TraceTask
 * ignore their values here, so a subclass must override any setter whose value it wants to keep.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.os.Build;
import android.text.TextUtils;

import app.account.CommonSettingPrefs;
import app.env.CommonEnvManager;
import app.stat.event.EventParams;
import app.stat.event.TraceEvent;
import app.util.DeviceIdUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.text.TelemetryContext;

import com.zaltatro.common.statistics.easytrace.KeyValue;
import com.zaltatro.datacollect.OaidSDKModel;
import com.zaltatro.datacollect.bi.use.TraceTask;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 统计抽象任务，具体任务在派生类中实现
 */

public abstract class AbstractTraceTask extends TraceTask {

    /**
     * SimpleDateFormat is not thread-safe, so formatTime locks on this shared instance. Times come
     * out to the millisecond in the device's default time zone.
     */
    public static final SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    /**
     * Set only by setPostpone and read in recordMap, where it switches llc to 2.
     */
    public boolean isPostpone = false;
    /**
     * mKeyValueList 事件参数
     */
    public EventParams mKeyValueList;
    public final TraceEvent item;
    /**
     * Holds the exact llc=1 entry, so recordMap can remove that entry for postponed tasks.
     */
    public KeyValue mLLCKeyValue;


    public AbstractTraceTask(TraceEvent item) {
        super(item);
        mKeyValueList = new EventParams();
        this.item = item;
    }

    /**
     * 参数组装
     */
    public abstract void assembleKeyValueList();

    public static String formatTime(long time) {
        Date date = new Date(time);
        synchronized (bartDateFormat) {
            return bartDateFormat.format(date);
        }
    }

    public void addField(String key, String value) {
        mKeyValueList.addParam(key, value);
    }

    public void buildEnviromentList() {
        mKeyValueList.addParam("a", item.actionId + "");
        mKeyValueList.addParam("b", item.businessId);
        mKeyValueList.addParam("r", item.reportType);
        if (!TextUtils.isEmpty(item.functionType)) {
            mKeyValueList.addParam("ft", item.functionType);
        }
        // The same user id is sent as both userid and kg_id, and a value of zero or below counts
        // as not logged in.
        long userId= CommonEnvManager.getUserId();
        mKeyValueList.addParam("userid", String.valueOf(userId));
        mKeyValueList.addParam("kg_id", String.valueOf(userId));
        mKeyValueList.addParam("uuid_md5", DeviceIdUtils.getDeviceIdFromContext(TelemetryContext.getContext()));
        mKeyValueList.addParam("mid_md5", SystemUtils.getHashedDeviceId(TelemetryContext.getContext()));
        mKeyValueList.addParam("oaid2", OaidSDKModel.getInstance().getOaid());
        mKeyValueList.addParam("pt", "android");
        // With no user, lm is set to the label for not logged in; otherwise it is set to the label
        // for automatic or manual login, depending on the auto-login setting.
        if (userId <= 0) {
            mKeyValueList.addParam("lm", "未登录");
        } else {
            if (CommonSettingPrefs.getInstance().isLoveAutoLogin()) {
                mKeyValueList.addParam("lm", "自动");
            } else {
                mKeyValueList.addParam("lm", "手动");
            }
        }
        // The login source is read only while logged in, so otherwise it stays 0 and ltp gets the
        // label for none. Sources 2, 3 and 4 map to fixed labels, and any other value adds no ltp
        // entry at all.
        int userLoginSource=0;
        if(CommonEnvManager.isLoggedIn()){
            userLoginSource= CommonSettingPrefs.getInstance().getUserLoginSource();
        }
        if (userLoginSource == 0) {
            mKeyValueList.addParam("ltp", "无");
        } else if (userLoginSource == 3) {
            mKeyValueList.addParam("ltp", "QQ");
        } else if (userLoginSource == 4) {
            mKeyValueList.addParam("ltp", "新浪微博");
        } else if (userLoginSource == 2) {
            mKeyValueList.addParam("ltp", "微信");
        }
        mKeyValueList.addParam("tv", String.valueOf(SystemUtils.getAppVersionCode(TelemetryContext.getContext())));
        // lvt and lst each read the clock separately, so the two times can differ by a
        // millisecond.
        mKeyValueList.addParam("lvt", formatTime(System.currentTimeMillis()));
        mKeyValueList.addParam("lst", formatTime(System.currentTimeMillis()));
        mKeyValueList.addParam("sys", Build.VERSION.RELEASE);
        mKeyValueList.addParam("hwm", DeviceInfoMonitor.getModel());
        mKeyValueList.addParam("nw", String.valueOf(SystemUtils.getNetworkType(TelemetryContext.getContext())));
        int[] displaySize = SystemUtils.getDisplaySize(TelemetryContext.getContext());
        // The two display values are joined with a comma, so {1080, 2340} is sent as "1080,2340".
        mKeyValueList.addParam("n", displaySize[0] + "," + displaySize[1]);
        mKeyValueList.addParam("o", SystemUtils.getDeviceId(TelemetryContext.getContext()));
        mLLCKeyValue = new KeyValue("llc", "1");
        mKeyValueList.addKeyValue(mLLCKeyValue);
    }


    /**
     * Each of these overrides drops its value and returns this. AbsFunctionTask replaces setEhc,
     * setFs, setFt and setSty with versions that store the value.
     */
    @Override
    public TraceTask setDuration(String duration) {
        return this;
    }

    @Override
    public TraceTask setEhc(String ehc) {
        return this;
    }

    @Override
    public TraceTask setFo(String fo) {
        return this;
    }

    @Override
    public TraceTask setFs(String fs) {
        return this;
    }

    @Override
    public TraceTask setFt(String ft) {
        return this;
    }

    @Override
    public TraceTask setSty(String sty) {
        return this;
    }

    @Override
    public TraceTask setStatus(String status) {
        return this;
    }

    @Override
    public TraceTask setType(String type) {
        return this;
    }


    /**
     * The list is built only while it is empty: event fields first, then environment values. Later
     * calls reuse that first list, so fields set afterwards are ignored, and if the list already
     * has entries neither builder runs.
     */
    public HashMap<String, Object> recordMap() {
        LogUtils.debug("PanBC-trace", "mKeyValueList empty:" + mKeyValueList.isEmpty());
        if (mKeyValueList.isEmpty()) {
            assembleKeyValueList();
            buildEnviromentList();
        }
        LogUtils.debug("PanBC-trace", "isPostpone:" + isPostpone);
        // For a postponed task, the original llc=1 entry is removed and llc=2 is added in its
        // place.
        if (isPostpone) {
            LogUtils.debug("PanBC-trace", "mLLCKeyValue != null:" + (mLLCKeyValue != null));
            if (mLLCKeyValue != null) {
                mKeyValueList.removeParam(mLLCKeyValue);
            }
            mKeyValueList.addParam("llc", "2");
        }
        // If a key appears more than once in the list, the later entry overwrites the earlier one
        // in this map.
        HashMap<String, Object> resultMap = new HashMap<>();
        List<KeyValue> list = mKeyValueList.getParams();
        for (KeyValue item : list) {
            resultMap.put(item.getKey(), item.getValue());
        }
        return resultMap;
    }

    public AbstractTraceTask setPostpone() {
        isPostpone = true;
        return this;
    }

    /**
     * Always false at this level; a subclass may override it.
     */
    public boolean isSync() {
        return false;
    }

    public String toDebugString() {
        return super.toString();
    }

    /**
     * Unlike recordMap, this runs both builders on every call, environment values first, without
     * checking whether the list already holds entries.
     */
    @Override
    public String toJson() {
        buildEnviromentList();
        assembleKeyValueList();
        Hashtable<String, Object> valuesTable = new Hashtable<>();
        List<KeyValue> lists = mKeyValueList.getParams();
        for (Iterator<KeyValue> iterator = lists.iterator(); iterator.hasNext(); ) {
            KeyValue keyValue = iterator.next();
            valuesTable.put(keyValue.getKey(), keyValue.getValue());
        }
        return getGetRequestParams(valuesTable);
    }

    @Override
    public String toString() {
        return "AbstractTraceTask{" +
                "item=" + item +
                ", mKeyValueList=" + mKeyValueList +
                '}';
    }
}
