/*
 * Sets up the privacy-monitoring SDK from com.tencent.qmethod. init first applies sampling rates,
 * per-API compliance rules and extra config, then builds and passes the init parameters, and
 * finally sets the RDM UUID and app version properties. Debug mode raises every sample rate to 1.0
 * and reports a fixed version string. Device model, brand, SDK level and hashed id are set only
 * once the user has agreed to the privacy policy. setUserId and setSystemInfo can be called again
 * later.
 */
package app.core.lifecycle;

import android.app.Application;
import android.os.Build;

import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.config.CacheTime;
import com.tencent.qmethod.monitor.config.GeneralRule;
import com.tencent.qmethod.monitor.config.GlobalConfigType;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

import app.privacy.PrivacyManager;
import app.util.LogUtils;
import app.util.SystemUtils;
import report.strategy.a;
import f.o.e.b.d.d_2;
import f.o.e.b.d.g.b;
import f.o.e.c.a.l_2;
import f.o.e.c.a.s;

public class MonitorManager {

    /**
     * volatile so the double-checked lock in getInstance does not hand out a partly built
     * instance.
     */
    public volatile static MonitorManager sInstance = null;

    public static MonitorManager getInstance() {
        if (sInstance == null) {
            synchronized (MonitorManager.class) {
                if (sInstance == null) {
                    sInstance = new MonitorManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Order matters as written: the configuration calls run before initMonitor passes the built
     * parameters to a.b, and the properties are set after it.
     */
    public void init(Application application) {
        configureSampling();
        configureCompliance();
        configureExtra();
        initMonitor(application);
        setRdmUuid();
        configureAppVersion();
    }

    public final void initMonitor(Application application) {
        final String appKey = "YOUR_APP_ID";

        PMonitorInitParam.a builder = new PMonitorInitParam.a(appKey, "YOUR_APP_KEY", application);
        // The report listener has an empty body, so events reaching it are dropped here.
        builder.a(new l_2() {
            @Override
            public void a(s reportEvent) {

            }
        });

        builder.b(true);
        builder.a(false);

        PMonitorInitParam param = builder.a();
        a.b(param);

        // The agreement is read once at init; if it changes later, setSystemInfo must be called
        // again for the device details to be set.
        boolean isAgreed = PrivacyManager.isPrivacyAgreed();
        setSystemInfo(isAgreed);
    }


    public final void configureExtra() {

    }

    /**
     * Each rule names a category and one or more API keys, is given a GeneralRule whose name gives
     * its background and foreground handling, and is finished with j().
     */
    public final void configureCompliance() {
        a.g().a(GlobalConfigType.COMPLIANCE_TEST);
        b networkReportRuleBuilder = a.g().b("network", "WI#G_MA_ADDR", "TM#G_NET_TYPE#I");
        networkReportRuleBuilder.a(GeneralRule.BACK_BAN_AND_FRONT_BAN);
        networkReportRuleBuilder.j();

        b networkWrapperRuleBuilder = a.g().b("network", "WM#G_SC_RES");
        networkWrapperRuleBuilder.a(GeneralRule.BACK_BAN_AND_FRONT_STORAGE);
        networkWrapperRuleBuilder.a(CacheTime.QUARTER_HOUR);//缓存15min
        networkWrapperRuleBuilder.j();

        b deviceRuleBuilder = a.g().b("device", "SE#G_AID");
        deviceRuleBuilder.a(GeneralRule.BACK_STORAGE_AND_FRONT_STORAGE);
        deviceRuleBuilder.j();

        b deviceRuleBuilder2 = a.g().b("device", "TM#G_DID", "TM#G_DID", "TM#G_IM");
        deviceRuleBuilder2.a(GeneralRule.BACK_BAN_AND_FRONT_BAN);
        deviceRuleBuilder2.j();

        b deviceRuleBuilder3 = a.g().b("device", "TM#G_IM");
        deviceRuleBuilder3.a(GeneralRule.BACK_BAN_AND_FRONT_BAN);
        deviceRuleBuilder3.j();
    }

    public static boolean isDebugMode() {
        // Debug mode holds when toasts are enabled or when the device id reads "0".
        return LogUtils.isToastEnabled || "0".equals(SystemUtils.getDeviceId(KGCommonApplication.getContext()));
    }

    public final void configureSampling() {
        if (isDebugMode()) {
            d_2 strategyConfig = a.g();
            // 设置上报全局数据上报采样率
            strategyConfig.a(1.0, 2000);
            strategyConfig.a("before", 1.0, 100);
            // 非法场景数据采样率
            strategyConfig.a("illegal_scene", 1.0, 100);
            // 后台非法场景数据采样率
            strategyConfig.a("back", 1.0, 100);
            // 高频数据采样率
            strategyConfig.a("high_freq", 1.0, 100);
            strategyConfig = a.g();
            // API调用采样率
            strategyConfig.a("func_invoke_api", 1.0, 100);
            // 用户行为采样率
            strategyConfig.a("func_invoke_user", 1.0, 100);
        } else {
            // Outside debug mode the user-behaviour sample rate is 0.1 whether or not the device
            // is legacy, and no other rates are changed here.
            if (SystemUtils.isLegacyDevice()) {
                a.g().a("func_invoke_user", 0.1, 100);
            } else {
                a.g().a("func_invoke_user", 0.1, 100);
            }
        }
    }

    public final void configureAppVersion() {
        if (isDebugMode()) {
            a.a(PMonitorInitParam.Property.APP_VERSION, "3.3.3.DEBUG");
        } else {
            // The numeric version code is turned into a string, so 1234 becomes "1234".
            a.a(PMonitorInitParam.Property.APP_VERSION, SystemUtils.getAppVersionCode(KGCommonApplication.getContext()) + "");
        }
    }

    public void setRdmUuid() {
        a.a(PMonitorInitParam.Property.APP_RDM_UUID, "1747106758300");
    }

    public void setUserId(String userId) {
        a.a(PMonitorInitParam.Property.APP_USER_ID, userId);
    }

    public void setSystemInfo(boolean isAgreedPrivacy) {
        // Without agreement no device details or unique id are set, but the flag itself is still
        // passed to a.a in both cases.
        if (isAgreedPrivacy) {
            // model brand api_level
            a.a(PMonitorInitParam.Property.SYS_MODEL, DeviceInfoMonitor.getModel());
            a.a(PMonitorInitParam.Property.SYS_BRAND, Build.BRAND);
            a.a(PMonitorInitParam.Property.SYS_VERSION_INT, Integer.toString(Build.VERSION.SDK_INT));
            // The hashed device id becomes the app unique id through setUniqueId.
            String hashedAndroidId = SystemUtils.getHashedDeviceId(KGCommonApplication.getContext());
            setUniqueId(hashedAndroidId);
        }
        a.a(isAgreedPrivacy);
    }

    public void setUniqueId(String aid) {
        a.a(PMonitorInitParam.Property.APP_UNIQUE_ID, aid);
    }
}
