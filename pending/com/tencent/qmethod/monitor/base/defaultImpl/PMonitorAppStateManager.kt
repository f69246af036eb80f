/*
 * Tracks whether the app process is in the foreground or the background, and tells registered
 * StateCallback listeners each time that changes. init runs once: it seeds the state from the
 * process importance, then registers LifecycleCallback with the Application for activity and
 * component callbacks, and with MethodMonitor for activity events. Activity starts and stops move
 * a running count, and a stop that brings the count to zero or below moves the state to
 * background. Pre-create, activity-result and new-intent events force foreground. updateAppState
 * notifies listeners only when the state really changes, and the listener list is guarded by a
 * lock on the class object.
 */
package com.tencent.qmethod.monitor.base.defaultImpl

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.zaltatro.framework.hack.MethodReplace
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import app.state.impl.AppStateManagerApi
import app.state.impl.StateCallback
import lib.privacy.monitor.core.runtime.MonitorCore
import lib.privacy.monitor.pandora.hook.ActivityEvents
import lib.privacy.monitor.pandora.hook.AppStateMonitor
import lib.privacy.monitor.pandora.log.MonitorLogger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object PMonitorAppStateManager : AppStateMonitor, AppStateManagerApi {

  /**
   * compareAndSet on this flag lets realInit run at most once, even when init is called from
   * several threads at once.
   */
  private val initialized = AtomicBoolean()

  /**
   * Reads and writes both happen under the class-object lock, so addCallback cannot change the
   * list while it is being iterated.
   */
  private val appStateCallbacks = ArrayList<StateCallback>()

  /**
   * These lambdas are invoked by updateAppState only on a state transition, and they reach every
   * listener registered at that moment.
   */
  private val lifecycleCallback = LifecycleCallback(onForeground = {
    synchronized(PMonitorAppStateManager::class.java) {
      for (appStateCallback in appStateCallbacks) {
        appStateCallback.onForeground()
      }
    }
  }, onBackground = {
    synchronized(PMonitorAppStateManager::class.java) {
      for (appStateCallback in appStateCallbacks) {
        appStateCallback.onBackground()
      }
    }
  })

  override fun init() {
    if (initialized.compareAndSet(false, true)) {
      lifecycleCallback.realInit(MonitorCore.getConfig().getApplication())
    }
  }

  override fun addCallback(appStateCallback: StateCallback) {
    synchronized(PMonitorAppStateManager::class.java) {
      if (!appStateCallbacks.contains(appStateCallback)) {
        appStateCallbacks.add(appStateCallback)
      }
    }
  }

  /**
   * Returns false before init, because the state starts as unknown.
   */
  override fun isForeground(): Boolean {
    return lifecycleCallback.isForeground()
  }

  class LifecycleCallback(
    private val onForeground: (() -> Unit)?,
    private val onBackground: (() -> Unit)?
  ) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2, ActivityEvents {

    /**
     * Counts started activities that have not yet stopped. A stop that drives it to zero or below
     * resets it to 0.
     */
    private val foregroundCount = AtomicInteger()

    /**
     * Stays true from realInit until the first activity start or stop, so that the first stop can
     * consult the process importance instead of assuming background.
     */
    private var starting = false

    private var appState = UNKNOWN_STATE

    fun realInit(application: Application) {
      // Once a state has been set, a second call leaves the earlier registration untouched.
      if (appState != UNKNOWN_STATE) {
        MonitorLogger.warn("LifecycleCallback", "init error when lastAppState is not unknown.")
        return
      }
      starting = true

      // The state is seeded from the process importance because activities started before
      // registration are never counted.
      val curAppState = if (isProcessForeground(application)) {
        foregroundCount.set(0)
        FOREGROUND_STATE
      } else {
        foregroundCount.set(0)
        BACKGROUND_STATE
      }
      updateAppState(curAppState)

      MonitorLogger.info(
        "LifecycleCallback",
        "realInit, appState: ${stateNames[curAppState]}, foregroundCount: ${foregroundCount.get()}"
      )

      // Registration happens after the state is seeded, so every callback sees a known previous
      // state.
      application.registerActivityLifecycleCallbacks(this)
      application.registerComponentCallbacks(this)

      MethodMonitor.registerImplClass(this)
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
      updateAppState(FOREGROUND_STATE)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
      foregroundCount.incrementAndGet()
      if (foregroundCount.get() < 0) {
        foregroundCount.set(0)
      }
      MonitorLogger.info("LifecycleCallback", "onActivityStarted, foregroundCount: ${foregroundCount.get()}")
      // The check matches only the first started activity. For example, a count going from 0 to 1
      // fires foreground, while going from 1 to 2 does not.
      if (foregroundCount.get() <= 1) {
        updateAppState(FOREGROUND_STATE)
      }
      if (starting) {
        starting = false
      }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
      foregroundCount.decrementAndGet()
      MonitorLogger.info("LifecycleCallback", "onActivityStopped, foregroundCount: ${foregroundCount.get()}")
      if (foregroundCount.get() <= 0) {
        // An activity started before registration can stop while the count is at -1. In that case,
        // if the process is still foreground during the starting phase, the state stays foreground
        // instead of turning to background.
        val curState = if (starting && isProcessForeground(activity.applicationContext)) {
          FOREGROUND_STATE
        } else {
          BACKGROUND_STATE
        }

        if (curState == FOREGROUND_STATE) {
          foregroundCount.set(0)
        } else {
          foregroundCount.set(0)
        }

        updateAppState(curState)
      }
      if (starting) {
        starting = false
      }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun isForeground(): Boolean {
      return appState == FOREGROUND_STATE
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
      updateAppState(FOREGROUND_STATE)
    }

    override fun onNewIntent(activity: Activity?, intent: Intent?) {
      updateAppState(FOREGROUND_STATE)
    }

    /**
     * Listeners are notified only when the new state differs from the stored one. Every call is
     * logged, including calls with no change.
     */
    fun updateAppState(curAppState: Int) {
      val preAppState = appState
      val preForeCount = foregroundCount.get()
      if (curAppState != appState) {
        appState = curAppState
        // appState has already been assigned here, so isForeground reflects the new state.
        if (isForeground()) {
          onForeground?.invoke()
        } else {
          onBackground?.invoke()
        }
      }
      MonitorLogger.info(
        "LifecycleCallback",
        "updateAppState, preAppState: ${stateNames[preAppState]}, curAppState: ${stateNames[appState]}," +
          " preForeCount: $preForeCount, curForeCount: ${foregroundCount.get()}"
      )
    }

    /**
     * Returns true only when this process's entry has IMPORTANCE_FOREGROUND with reason code 0. A
     * null context, a null list or any thrown error yields false.
     */
    fun isProcessForeground(context: Context?): Boolean {
      return try {
        val currentPid = android.os.Process.myPid()
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        MethodReplace.getRunningAppProcesses(activityManager)?.filter {
          it?.pid == currentPid
        }?.any {
          it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.importanceReasonCode == 0
        } ?: false
      } catch (t: Throwable) {
        false
      }
    }

    /**
     * The state constants double as indexes into stateNames for logging.
     */
    companion object {
      // App states, also used as indexes into stateNames.
      private const val UNKNOWN_STATE = 0
      private const val FOREGROUND_STATE = 1
      private const val BACKGROUND_STATE = 2

      private val stateNames = arrayListOf("unknown", "foreground", "background")
    }
  }
}
