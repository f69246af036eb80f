/*
 * Keeps one statistics bean per request identifier and drives its timing calls on behalf of Binder
 * callers. Each event method resolves the request through getOrCreateBean, which creates and
 * stores a bean on first use, and forwards the time to that bean while holding the manager's
 * monitor. Query and flag methods use getBean and never create one. When a bean completes,
 * sendRecord removes it from the map and queues a task that samples it, builds the report
 * parameters, merges in the process-wide extraParams and passes them to ReportHelper.reportApm.
 */
package app.apm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.base.KGCommonApplication;

import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.core.ReportHelper;
import app.account.CommonSettingPrefs;
import app.env.CommonEnvManager;
import app.text.StringUtil;
import app.util.BuildInfo;
import app.util.LogUtils;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.SystemUtils;
import app.apm.request.ApmRequest;
import app.instruction.InstructionHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * APM统计管理：按请求标识维护统计对象，统计完成后经采样上报
 */
public class ApmStatisticsManager extends ApmStatisticsService.Stub {

    /**
     * Lazily created singleton; volatile lets the unlocked null check in getInstance see a fully
     * constructed object.
     */
    public static volatile ApmStatisticsManager instance;
    public static final Object INSTANCE_LOCK = new Object();

    /**
     * Process-wide parameters added to every sampled report. putExtraParam writes them and the
     * send task reads them, both under extraParamsLock rather than the manager's monitor.
     */
    public HashMap<String, String> extraParams; // 额外的参数
    public Object extraParamsLock = new Object();// 额外参数的同步锁

    /**
     * Live beans keyed by request identifier. A bean leaves the map when sendRecord sends it or
     * when removeBean is called.
     */
    public final HashMap<String, ApmDataEnum.StatBean> beans = new HashMap<String, ApmDataEnum.StatBean>();


    /**
     * Receives the send tasks posted by sendRecord, so sampling and reporting run when the queue
     * executes them rather than inside the caller's synchronized call.
     */
    public final InstructionHandler taskQueue = new InstructionHandler("apm_mgr");

    public static ApmStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new ApmStatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns off the delay requirement, so checkStaticOverAndSend no longer waits for delayTime and
     * buildParamsMap omits delay. Has no effect when no bean exists yet.
     */
    @Override
    public void clearDelayFlag(ApmDataEnum req) {
        ApmDataEnum.StatBean bean = getBean(req);
        if (bean != null) {
            bean.hasDelay = false;
        }
    }

    /**
     * Lookup only: an empty identifier or an unknown one yields null.
     */
    public synchronized ApmDataEnum.StatBean getBean(ApmDataEnum req) {
        String identifier = ApmDataEnum.getIdentifier(req);
        if (!TextUtils.isEmpty(identifier)) {
            return beans.get(identifier);
        }
        return null;
    }

    @Override
    public synchronized void removeBean(ApmDataEnum req) {
        String identifier = ApmDataEnum.getIdentifier(req);
        if (!TextUtils.isEmpty(identifier)) {
            beans.remove(identifier);
        }
    }

    @Override
    public boolean hasStarted(ApmDataEnum req) {
        boolean ret = false;
        ApmDataEnum.StatBean bean = getBean(req);
        if (bean != null) {
            ret = bean.hasStarted();
        }
        return ret;
    }

    @Override
    public synchronized Map getExtraParams(ApmDataEnum req) {
        String identifier = ApmDataEnum.getIdentifier(req);
        if (!TextUtils.isEmpty(identifier)) {
            ApmDataEnum.StatBean bean = beans.get(identifier);
            if (bean != null) {
                return bean.getExtraParams();
            }
        }
        return null;
    }

    /**
     * Returns VALID_SINCE (-2) when the identifier is empty or no bean exists, so callers can test
     * the result with ApmBean.isValidTime.
     */
    @Override
    public synchronized long getStartTime(ApmDataEnum req) {
        String identifier = ApmDataEnum.getIdentifier(req);
        if (!TextUtils.isEmpty(identifier)) {
            ApmDataEnum.StatBean bean = beans.get(identifier);
            if (bean != null) {
                return bean.getStartTime();
            }
        }
        return ApmBean.VALID_SINCE;
    }

    /**
     * Lazily creates the shared map. A later put with the same key replaces the value for all
     * following reports.
     */
    @Override
    public void putExtraParam(String key, String value) {
        synchronized (extraParamsLock) {
            if (extraParams == null) {
                extraParams = new HashMap<String, String>();
            }
            extraParams.put(key, value);
        }
    }

    /**
     * Creates the bean if needed, then defers to checkAndSend, which sends only beans whose
     * autoSendStatic is off.
     */
    @Override
    public synchronized void checkStaticOverAndSend(ApmDataEnum req) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.checkAndSend();
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "checkStaticOverAndSend failed");
        }
    }

    @Override
    public synchronized void onStartRequest(ApmDataEnum req, long currentTime) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.onStartRequest(currentTime);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onStartRequest failed");
        }
    }


    /**
     * Stamps the load-view start (startLoadTime), from which onStartLoadViews later measures
     * loadTime. The bean refuses it until onStart has run.
     */
    @Override
    public synchronized void onStartRequest2(ApmDataEnum req, long currentTime) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.onStartLoadViews(currentTime);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onStartRequest failed");
        }
    }

    /**
     * Sets zeroed on an existing bean so its report carries 0 durations. No bean is created here,
     * so a call before the bean exists has no effect.
     */
    @Override
    public void setReTry(ApmDataEnum req, boolean enable) {
        ApmDataEnum.StatBean statBean = getBean(req);
        if (statBean != null) {
            statBean.setZeroed(enable);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "setReTry failed");
        }
    }

    /**
     * Reports whether onStartRequest has stored a request start on an existing bean; returns false
     * when there is no bean.
     */
    @Override
    public boolean hasEnded(ApmDataEnum req) {
        boolean ret = false;
        ApmDataEnum.StatBean bean = getBean(req);
        if (bean != null) {
            ret = bean.hasRequested();
        }
        return ret;
    }

    /**
     * Beans that send automatically are reset before each start, so times from a previous run do
     * not mix into the new one; manual beans keep their fields.
     */
    @Override
    public synchronized void onStart(ApmDataEnum req, long currentTime) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            if (statBean.autoSendStatic) {
                statBean.reset();
            }
            statBean.onStart(currentTime);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onStart failed");
        }
    }

    /**
     * Records loadTime as currentTime minus the onStart time, through recordLoadViewsEndAt.
     */
    @Override
    public synchronized void onEndLoadViews(ApmDataEnum req, long currentTime) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.recordLoadViewsEndAt(currentTime);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onEndLoadViews failed");
        }
    }

    @Override
    public synchronized void onEnd(ApmDataEnum req, long currentTime) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.onEnd(currentTime);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onEnd failed");
        }
    }

    /**
     * Ends the load phase measured from startLoadTime, which onStartRequest2 sets, through
     * recordLoadViewsEnd. The bean ignores the call if that start is missing.
     */
    @Override
    public synchronized void onStartLoadViews(ApmDataEnum req, long currentTime) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.recordLoadViewsEnd(currentTime);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onEndLoadViews failed");
        }
    }


    @Override
    public synchronized void onEndRequest(ApmDataEnum req, long currentTime) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.onEndRequest(currentTime);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onEndRequest failed");
        }
    }

    /**
     * Rejects an empty key or a null value before any bean is created. Otherwise the pair is
     * stored on this request's bean and later copied into its report, where it replaces a
     * same-named device field.
     */
    @Override
    public synchronized void putKeyValue(ApmDataEnum req, String key, String value) {
        if (TextUtils.isEmpty(key) || null == value) {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onAddKeyValue failed1 key " + key + ",value " + value);
            return;
        }
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            if (statBean.extraParams == null) {
                statBean.extraParams = new HashMap<String, String>();
            }
            statBean.extraParams.put(key, value);
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onAddKeyValue failed2 key " + key + ",value " + value);
        }
    }


    /**
     * A null or empty bundle is only logged. Bundle.getString returns null for entries that are
     * not strings, so those entries are skipped.
     */
    @Override
    public synchronized void putExternalParams(ApmDataEnum req, Bundle b) {
        if (b != null && b.size() > 0) {
            ApmDataEnum.StatBean statBean = getOrCreateBean(req);
            if (statBean != null) {
                if (statBean.extraParams == null) {
                    statBean.extraParams = new HashMap<String, String>();
                }
                for (String key : b.keySet()) {
                    String value = b.getString(key);
                    if (value != null) {
                        statBean.extraParams.put(key, value);
                    }
                    if (LogUtils.toastEnabled)
                        LogUtils.info("vz-ApmStatisticsMgr", "onPutExternalParams key " + key + ", value " + value);
                }
            } else {
                if (LogUtils.toastEnabled)
                    LogUtils.error("vz-ApmStatisticsMgr", "onAddKeyValue failed");
            }
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "onPutExternalParams failed b " + b);
        }
    }

    /**
     * state 1 marks success and 0 marks failure; it is reported as the state field.
     */
    @Override
    public synchronized void setSuccess(ApmDataEnum req, boolean isSuccess) {
        ApmDataEnum.StatBean statBean = getOrCreateBean(req);
        if (statBean != null) {
            statBean.state = isSuccess ? 1 : 0;
        } else {
            if (LogUtils.toastEnabled)
                LogUtils.error("vz-ApmStatisticsMgr", "successed failed");
        }
    }

    /**
     * Creates the bean through ApmDataEnum.createBean on first use and stores it. For an empty
     * identifier it returns null without creating anything.
     */
    public synchronized ApmDataEnum.StatBean getOrCreateBean(ApmDataEnum req) {
        String identifier = ApmDataEnum.getIdentifier(req);
        if (!TextUtils.isEmpty(identifier)) {
            ApmDataEnum.StatBean statBean = beans.get(identifier);
            if (statBean == null) {
                statBean = ApmDataEnum.createBean(req, null);
            }
            beans.put(identifier, statBean);
            return statBean;
        }
        return null;
    }

    private static Object getLock(ApmStatisticsManager apmStatisticsManager) {
        return apmStatisticsManager.extraParamsLock;
    }

    /**
     * Expects a StatBean; any other ApmBean subclass fails the cast.
     */
    public static void sendRecord(final ApmBean b) {
        if (LogUtils.toastEnabled)
            LogUtils.error("vz-ApmStatisticsMgr", "*********begin************");

        final ApmDataEnum.StatBean statBean = (ApmDataEnum.StatBean) b;
        // The bean leaves the map here, while sampling and reporting happen later in the queued
        // task, so a new start for the same request in the meantime builds a new bean.
        getInstance().beans.remove(statBean.getKey());

        getInstance().taskQueue.post(new Runnable() {

            @Override
            public void run() {
                if (ApmSampler.getInstance().isSampled(statBean.getSampleInfo())) {
                    // The process-wide extraParams are merged after the bean's own parameters, so
                    // on a key clash the process-wide value wins.
                    HashMap map = buildParams(KGCommonApplication.getContext(), statBean);
                    if (getInstance().extraParams != null) {
                        synchronized (getLock(getInstance())) {
                            map.putAll(getInstance().extraParams);
                        }
                    }
                    if (LogUtils.toastEnabled)
                        LogUtils.info("vz-ApmStatisticsMgr", "发送统计: " + b.toString());
                    discardRecord(true, b);
                    ReportHelper.reportApm(new ApmRequest(map));
                } else {
                    discardRecord(false, b);
                    if (LogUtils.toastEnabled)
                        LogUtils.error("vz-ApmStatisticsMgr", "********** unpicked end***********");
                    return;
                }
                if (LogUtils.toastEnabled)
                    LogUtils.error("vz-ApmStatisticsMgr", "**********end***********");
            }
        });
    }

    public static void discardRecord(boolean isSented, ApmBean b) {
        // 发送结果回调，当前不做处理
    }

    private static HashMap buildParams(Context context, ApmDataEnum.StatBean statBean) {
        return buildParamsMap(context, statBean);
    }

    /**
     * Device and account fields go in first and the bean's fields after them. putAll of the bean's
     * extraParams runs last, so those entries replace any same-named key set earlier.
     */
    public static HashMap<String, Object> buildParamsMap(Context context, ApmDataEnum.StatBean statBean) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        // 网络信息
        params.put("net", NetworkUtil.getNetworkState(context));
        params.put("sdk", "" + SystemUtils.getSdkInt());
        params.put("sys", StringUtil.emptyIfNull(SystemUtils.getOsVersionName()));
        String versionCode = "" + SystemUtils.getAppVersionCode(context);
        params.put("ver", versionCode);
        params.put("os", MainConfigManager.getInstance().getConfig(ListenConfigKeys.userSdkAppIdKey));
        params.put("mod", StringUtil.emptyIfNull(SystemUtils.getDeviceModel()));
        params.put("imei", SystemUtils.getHashedDeviceId(context));
        params.put("uuid", CommonSettingPrefs.getInstance().getAndroidIdValue());

        params.put("uid", CommonEnvManager.getUserId());
        int vip_type = CommonEnvManager.getStoredUserType();

        // Stored user types 1 and 2 map to 1, 3 and 4 map to 2, and everything else maps to 0. A
        // stored 4 is therefore reported as vip_type 2.
        if (vip_type == 1 || vip_type == 2) {
            vip_type = 1;
        } else if (vip_type == 3 || vip_type == 4) {
            vip_type = 2;
        } else {
            vip_type = 0;
        }
        params.put("vip_type", vip_type + "");

        params.put("channelid", SystemUtils.getDeviceId(context));
        String gitVersion = BuildInfo.getGitVersion();
        params.put("gitversion", gitVersion);

        int mType = CommonEnvManager.getUserType();

        if (mType != 0) {
            params.put("m_type", String.valueOf(mType));
        } else {
            params.put("m_type", "0");
        }
        params.put("moontype", "0");

        String md5OfString = new Md5Util().md5("YOUR_APM_SECRET");

        params.put("md5", md5OfString);
        params.put("Kgsign",
                new Md5Util().md5(statBean.type + "" + statBean.state + versionCode + params.get("key"), "utf-8"));
        params.put("type", String.valueOf(statBean.type));
        params.put("state", String.valueOf(statBean.state));
        // datetime is sent whenever it is set, while loadtime and delay are also gated by
        // hasLoadTime and hasDelay. An unset -2 value is never reported.
        if (ApmBean.isValidTime(statBean.dateTime)) {
            params.put("datetime", String.valueOf(statBean.dateTime));
        }
        if (statBean.hasLoadTime && ApmBean.isValidTime(statBean.loadTime)) {
            params.put("loadtime", String.valueOf(statBean.loadTime));
        }
        if (statBean.hasDelay && ApmBean.isValidTime(statBean.delayTime)) {
            params.put("delay", String.valueOf(statBean.delayTime));
        }
        if (statBean.extraParams != null) {
            params.putAll(statBean.extraParams);
        }
        return params;
    }
}
