/*
 * Runs the app's process startup in three stages. onBaseContextAttached publishes the static
 * instance and wires monitors, host bridges, a fragment-exception listener and MMKV. onCreate
 * installs CrashHandler as the default uncaught-exception handler and runs initAfterAgreePrivacy,
 * either at once if privacy was already agreed or later from a receiver. Last, onCreate records
 * this process id. initAfterAgreePrivacy sets up telemetry in every process, but only the local
 * process runs bootstrap, service binding, push, refresh-layout defaults and start-up reporting.
 * exit reads the two process ids that recordProcIds stored in EqualizerPrefs and kills both
 * processes.
 */
package com.zaltatro.dj.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.KGFragmentExpHandler;
import android.util.Log;

import com.huawei.hms.device.provider.CheckHmsProviderCustom;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.network.KGHttpVariables;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.statistics.exception.Lever1CatchException;
import com.zaltatro.dj.ui.widget.ListPageHeader;
import com.zaltatro.dj.ui.widget.refresh.DJPulseFooter;
import com.zaltatro.framework.hack.SystemHackerManager;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import app.apm.ApmDataEnums;
import app.apm.ApmTimer;
import app.config.ConfigUpdater;
import app.env.GlobalVariateUtil;
import network.client.HttpClient;
import app.account.EqualizerPrefs;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.AsyncRunner;
import app.util.BuildInfo;
import platform.kit.common.util.ContextHelper;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import platform.kit.common.util.ProcessInitializer;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.host.HostConfig;
import app.core.lifecycle.ActivityTracker;
import app.core.lifecycle.CrashHandler;
import app.core.lifecycle.MonitorManager;
import app.core.lifecycle.ServerUrls;
import app.bridge.FrameBridgeImpl;
import app.bridge.MainFrameBridge;
import app.trace.SandBoxHostBridge;
import app.migration.MigrationManager;
import app.lib.music.business.push.PushManager;
import app.privacy.PrivacyManager;
import app.startup.Bootstrap;
import app.framework.Framework;
import app.framework.defaults.DefaultFrameworkConfig;
import app.framework.defaults.NoOpErrorHandler;
import app.dravalor.BinderPool;
import app.lyric.avatar.LyricAvatarOperator;
import app.core.DeviceInfoCollector;
import app.core.TelemetryBootstrap;
import app.core.TelemetrySdk;
import app.rallanex.Kgui;

public class KGDJApplication extends KGCommonApplication {
    // 替换为实际的应用 ID
    private static final int TELEMETRY_APP_ID = 0;

    /**
     * Assigned in onBaseContextAttached, so this field and getMyApp return null until the base
     * context is attached.
     */
    public static KGDJApplication app;
    /**
     * 全局启动歌词失败
     */
    public static boolean globalLyrLoadFail = false;
    /**
     * 当前启动是否是版本第一次启动
     */
    public static boolean isVersionFirstStart = false;
    /**
     * Filled by initTinkerAndBugly and handed to TelemetrySdk.setCrashHandler only when reporting
     * is disabled; it stays null until initAfterAgreePrivacy has run.
     */
    public Thread.UncaughtExceptionHandler buglyUncaughtExceptionHandler = null;

    public KGDJApplication(Application env, int appId, boolean debug, long bootTime, long rvc,
                           Intent serviceIntentForeground) {
        super(env, appId, debug, bootTime, rvc, serviceIntentForeground);
    }

    /**
     * Captures whatever default handler is installed at call time. Both onCreate paths reach this
     * after CrashHandler is installed, so the captured handler is CrashHandler unless an init step
     * run in between replaced it. It must run before the telemetry setup below reads the field.
     */
    public void initTinkerAndBugly() {
        buglyUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // From here on, app and getMyApp return this instance for the calls that follow.
        app = KGDJApplication.this;
        // The first commit called d.c.d.a.c(base) here: an obfuscated library that no file and no
        // served package holds, so the call is left out.
        MonitorManager.getInstance().init(getApplication());
        KGCommonApplication.gitVersion = 98287123;

        HostConfig.getInstance().setCallbacks(new FrameBridgeImpl());
        HostConfig.getInstance().setRouter(new MainFrameBridge());
        // Each fragment exception is logged with its stack trace, recorded by CrashHandler and
        // passed on wrapped in Lever1CatchException. The toast appears only when reporting is
        // enabled.
        KGFragmentExpHandler.getInstance().setFragmentExpListener(exception -> {
            LogUtils.error("FragmentException", "-----Fragment发生异常------\n" + Log.getStackTraceString(exception));
            CrashHandler.logException(exception);
            LogUtils.handleException(new Lever1CatchException(exception));
            if (LogUtils.isReportEnabled()) {
                ToastUtils.postShortText(base, "界面出现异常，请查看日志!");
            }
        });

        // Runs here only if privacy was agreed before launch; otherwise initAfterAgreePrivacy
        // makes the same call once the user agrees.
        if (isLocalProcess() && PrivacyManager.isPrivacyAgreed()) {
            CheckHmsProviderCustom.setUserAgree();
        }
        // MMKV.initialize returns the storage root directory, which is only logged.
        LogUtils.debug("rootDir", MMKV.initialize(base));
    }

    /**
     * 在隐私政策弹框结束后，再进行的初始化操作
     */
    @Override
    public void initAfterAgreePrivacy() {
        // Reached from onCreate directly, or from the receiver that PrivacyManager fires after the
        // user agrees. The work below therefore never runs before agreement.
        super.initAfterAgreePrivacy();
        ContextHelper.init(KGCommonApplication.getContext());
        // Only the local process runs bootstrap, binds the background services, starts Fresco and
        // records privacy agreement with the provider check. Other processes skip this block.
        if(isLocalProcess()) {
            Bootstrap.initialize();
            initBGService();
            com.facebook.drawee.backends.pipeline.Fresco.initialize(KGCommonApplication.getContext());
            CheckHmsProviderCustom.setUserAgree();
        }

        //检查app升级
        checkAppUpgrade();
        initTinkerAndBugly();
        TelemetrySdk.setDeviceInfoSource(DeviceInfoCollector.getInstance());
        // With reporting enabled, TelemetryBootstrap does the init. Otherwise TelemetrySdk is
        // initialised directly and given the captured crash handler and a default HTTP client.
        // Both paths pass the version code and the device id converted to an int.
        if (LogUtils.isReportEnabled()) {
            TelemetryBootstrap.init(KGCommonApplication.getContext(), String.valueOf(DeviceUtils.getVersionCode()),
                    ValueUtils.parseIntOf(SystemUtils.getDeviceId(KGCommonApplication.getContext())));
        } else {
            TelemetrySdk.init(KGCommonApplication.getContext(), String.valueOf(DeviceUtils.getVersionCode()),
                    ValueUtils.parseIntOf(SystemUtils.getDeviceId(KGCommonApplication.getContext())));
            TelemetrySdk.setCrashHandler(buglyUncaughtExceptionHandler);
            TelemetrySdk.setHttpClient(HttpClient.createDefault());
        }
        // These settings are applied after either init branch, so they hold in both modes.
        TelemetrySdk.setLogEnabled(LogUtils.isReportEnabled());
        TelemetrySdk.setChannel(BuildInfo.getChannel());
        TelemetrySdk.setAppId(TELEMETRY_APP_ID);
        TelemetrySdk.setBaseUrl(String.valueOf(DeviceUtils.getVersionCode()));
        TelemetrySdk.setReportAgent(DeviceUtils.getEncodedKey());
        TelemetrySdk.setSampleRate(SystemUtils.getCpuAbiCode());
        // Local-process-only start-up. Push is initialised and then reconnected, and
        // refresh-layout defaults are set before any list page builds a layout. Start timing is
        // closed using the elapsed-realtime clock read at this point, so the recorded start covers
        // the init steps above.
        if (isLocalProcess()) {
            PushManager.getInstance().initPush(app.getApplication());
            PushManager.getInstance().reconnectPush();
            ProcessInitializer.init(app.getApplication(), isLocalProcess());
            //配置刷新组件
            setupRefreshLayout();
            long createActivityTime = SystemClock.elapsedRealtime();
            ApmTimer.getInstance().recordFinish(ApmDataEnums.appStart,createActivityTime);
            StatisticsReporter.report(new AbsFunctionTask(PageEvent.APP_START));
            ConfigUpdater.getInstance().runSafe();
        }
    }

    /**
     * 退出应用和后台进程
     */
    public static void exit() {
        // Tears down the bound pool and all tracked activities, then kills the recorded processes.
        // Throwables from the synchronous steps are caught and logged, so exit itself does not
        // throw.
        try {
            Preconditions.checkLocalProcess(isLocalProcess());
            LogUtils.debug("exit", "exit begin..");
            BinderPool.getInstance(KGCommonApplication.getContext()).release();
            ActivityTracker.getInstance().finishAll();
            // Runs one second later on the main thread, after finishAll. The pids come from what
            // recordProcIds stored in each process.
            AsyncRunner.postToMainThreadDelayed(() -> {
                int back_pid = EqualizerPrefs.getInstance().getBackProcId();
                LogUtils.debug("exit", "exit,back_pid:" + back_pid);
                // An id of -1 is treated as "not recorded" and skipped, so a process that never
                // recorded its id is not killed.
                if (back_pid != -1) {
                    android.os.Process.killProcess(back_pid);
                }
                // The background process is killed first. If the foreground id is the calling
                // process, killing it ends execution, so swapping the order could leave the
                // background process alive.
                int fore_pid = EqualizerPrefs.getInstance().getForeProcId();
                LogUtils.debug("exit", "exit,fore_pid:" + fore_pid);
                if (fore_pid != -1) {
                    android.os.Process.killProcess(fore_pid);
                }
            }, 1000L);
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.debug("exit", "exit exception");
        }
    }

    /**
     * 记录前台和后台服务的进程号
     */
    private void recordProcIds() {
        // The background process is checked first, so a process matching both checks stores only
        // the back id. A process matching neither records nothing, and exit cannot kill it.
        int pid = android.os.Process.myPid();
        if (isDjbgProcess()) {
            EqualizerPrefs.getInstance().setBackProcId(pid);
            LogUtils.debug("proc", "setBackProcID:" + pid);
        } else if (isLocalProcess()) {
            EqualizerPrefs.getInstance().setForeProcId(pid);
            LogUtils.debug("proc", "setForeProcID:" + pid);
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level to Glide so it can shrink its caches to match.
        ValueUtils.runQuietly(() -> com.bumptech.glide.Glide.get(getContext()).trimMemory(level));
    }

    private void djApplicationInit() {
        // Called from onCreate in every process, before the privacy check.
        KGHttpVariables.getSingleton().setRetryTimes(ServerUrls.getServerEnv());
    }

    /**
     * 检查是否版本升级
     */
    private void checkAppUpgrade() {
        // The flag is computed in every process that runs initAfterAgreePrivacy. runMigrations
        // runs only when an upgrade is needed and this is the local process.
        isVersionFirstStart = MigrationManager.needsUpgrade();
        if (isVersionFirstStart && KGCommonApplication.isLocalProcess()) {
            MigrationManager.getInstance().runMigrations();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's memory cache entirely, unlike onTrimMemory, which trims by level.
        ValueUtils.runQuietly(() -> com.bumptech.glide.Glide.get(getContext()).clearMemory());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The order matters: hooks, framework config and activity tracking are set up before the
        // crash handler and privacy init, so anything initAfterAgreePrivacy starts runs with them
        // in place.
        SystemHackerManager.startHack(getContext(), new SandBoxHostBridge());
        Framework.getInstance().setConfig(new DefaultFrameworkConfig());
        Framework.getInstance().setErrorHandler(new NoOpErrorHandler());
        ActivityTracker.getInstance().registerCallbacks(getApplication());
        //必须注册才能捕获异常
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        djApplicationInit();
        // Either path ends in initAfterAgreePrivacy. The receiver path defers it until agreement,
        // so telemetry and background services stay off until then.
        if (PrivacyManager.isPrivacyAgreed()) {
            initAfterAgreePrivacy();
        } else {
            PrivacyManager.registerAgreeReceiver(this.getContext(),this::initAfterAgreePrivacy);
        }

        // Runs at the end whether or not privacy was agreed, so exit can find this process id even
        // before agreement.
        recordProcIds();
    }

    private void setupRefreshLayout() {
        // These creators are static defaults, so every SmartRefreshLayout built afterwards uses
        // ListPageHeader and DJPulseFooter. Layouts built before this call are not affected.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshHeader createRefreshHeader(Context context, com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                return new ListPageHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(Context context, com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                return new DJPulseFooter(context);
            }
        });
        Kgui.getInstance().getConfig().init(this.getContext());
    }


    /**
     * 获取DJ应用实例。
     *
     * @return KGDJApplication实例对象
     */
    public static KGDJApplication getMyApp() {
        return app;
    }

    /**
     * 初始化后台服务
     */
    private void initBGService() {
        // The five bindings are handed to AsyncRunner as one task rather than run inline during
        // initAfterAgreePrivacy. Inside the task they run in the listed order.
        AsyncRunner.getInstance()
                .executeTask(new Runnable() {
                    @Override
                    public void run() {
                        FileServiceUtil.bindToService();
                        GlobalVariateUtil.bindService();
                        PlaybackServiceUtil.bindService();
                        ArtistMatcherUtil.bindToService();
                        LyricAvatarOperator.bindService();
                    }
                });
    }
}
