/*
 * Tracks whether the app is in the foreground and passes each change on to registered callbacks.
 * init fills an AppStateConfig with the log delegate and the change observer, then starts
 * AppStateMonitor with it. Activity events go to the monitor as numeric codes, and each change the
 * monitor reports is fanned out to every StateCallback in the shared list.
 */
package app.state.impl

import android.app.Activity
import android.content.Intent
import app.appstate.lib.core.AppStateMonitor
import app.appstate.lib.core.config.AppStateChangeObserver
import app.appstate.lib.core.config.AppStateConfig
import app.appstate.lib.core.config.AppStateListener
import app.appstate.lib.core.config.LogDelegate
import app.appstate.lib.core.observer.StateObserver
import app.monitor.core.base.MonitorManager
import app.monitor.core.common.api.AppStateProvider
import app.monitor.core.common.api.AppStateReporter
import app.util.LogUtils
import com.tencent.qmethod.monitor.base.util.ProcessForegroundHelper
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * APP的前后台状态管理
 */
object AppStateManager : AppStateReporter, AppStateManagerApi, AppStateProvider {

    private var TAG = "BumblebeeAppStateManager"

    /**
     * Shared by addCallback and AppStateObserver. A copy-on-write list lets a callback be added
     * while a notification loop is iterating, and a callback added twice is called twice.
     */
    private val callbacks: CopyOnWriteArrayList<StateCallback> =
        CopyOnWriteArrayList()

    private val stateObserver: AppStateObserver =
        AppStateObserver()

    private val logger: AppStateLogDelegate =
            AppStateLogDelegate()

    private var stateListener: AppStateListener? = null

    /**
     * The logger and observer are put into the config before AppStateMonitor.init receives it, so
     * the monitor starts with both already attached.
     */
    override fun init() {
        val application = MonitorManager.getConfig().getApplication()
        val appStateBuilder = AppStateConfig(MonitorManager.getConfig()
            .isDebug())
        appStateBuilder.logDelegate(logger)
        appStateBuilder.addOutersideObserver(stateObserver)
        appStateBuilder.addOutersideListener(stateListener)
        AppStateMonitor.init(application, appStateBuilder)
        MethodMonitor.registerImplClass(this)
        LogUtils.d(TAG, "INIT")
    }

    override fun isForeground(): Boolean {
        // apply hands the Boolean to ProcessForegroundHelper and then returns it unchanged.
        return AppStateMonitor.isForeground().apply { ProcessForegroundHelper.g.a(this) }
    }

    /**
     * The intent is not used, so only the activity and code 0 reach the monitor;
     * reportActivityResult sends code 1 and ignores its other arguments.
     */
    override fun reportActivityCreate(activity: Activity?, intent: Intent?) {
        AppStateMonitor.reportActivityState(activity, 0)
    }

    override fun reportActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        AppStateMonitor.reportActivityState(activity, 1)
    }

    override fun addCallback(callback: StateCallback) {
        callbacks.add(callback)
    }

    /**
     * The class is nested but not inner, yet it can still reach callbacks and TAG because they
     * belong to the singleton object. Any code other than 1 or 2, such as 0, notifies no callback.
     */
    private class AppStateObserver : AppStateChangeObserver {
        override fun onAppStateChanged(
            appState: Int,
            observer: StateObserver
        ) {
            LogUtils.d(TAG, "appState=$appState, observer=${observer.getName()}")
            // 1: foreground, 2: background
            when (appState) {
                1 -> {
                    callbacks.forEach { it.onForeground() }
                }
                2 -> {
                    callbacks.forEach { it.onBackground() }
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the monitor's debug and error logging through LogUtils.
     */
    private class AppStateLogDelegate : LogDelegate {

        override fun d(tag: String, message: String) {
            LogUtils.d(tag, message)
        }

        override fun e(tag: String, message: String) {
            LogUtils.e(tag, message)
        }
    }

}
