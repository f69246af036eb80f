/*
 * Tracks the app's activities through Application lifecycle callbacks. Created activities are kept
 * on a shared stack that finishAll can empty, and a started-minus-stopped counter tells whether
 * any activity is visible. Resume and pause events drive AppUsageTracker's foreground timer.
 * Pausing is debounced by one second on the work handler, so moving between two activities does
 * not stop the timer. registerCallbacks must be called with the Application before any of this
 * state changes.
 */
package app.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.zaltatro.common.base.KGCommonApplication;

import app.usage.AppUsageTracker;

import java.util.Stack;

/**
 * 应用内Activity后台等事件监听
 */
public class ActivityTracker {

    public static ActivityTracker instance;
    public final Stack<Activity> activityStack = new Stack<Activity>();
    public Handler workHandler = KGCommonApplication.getWorkHandler();
    /**
     * Incremented on start and decremented on stop, so it holds the number of started activities;
     * hasStartedActivity treats any value above zero as foreground.
     */
    public int startedCount = 0;
    public boolean resumed;
    public boolean paused;
    /**
     * Holds the last delayed pause check, so a new pause can cancel it before posting its own.
     */
    public Runnable pendingRunnable;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activityStack) {
                activityStack.push(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            //恢复前台计时
            AppUsageTracker.foregroundTimer.resume();
            resumed = true;
            paused = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // 延迟1秒确认仍处于暂停状态后再暂停前台计时
            paused = true;
            if (pendingRunnable != null) {
                workHandler.removeCallbacks(pendingRunnable);
            }
            // Example: activity A pauses and B resumes 200 ms later. The resume clears paused, so
            // when this check runs at 1000 ms it fails and the timer keeps running. Only a pause
            // with no resume within the second stops the timer, and clearing resumed means it is
            // stopped once.
            KGCommonApplication.getWorkHandler().postDelayed(pendingRunnable = () -> {
                if (resumed && paused) {
                    resumed = false;
                    AppUsageTracker.foregroundTimer.pause();
                }
            }, 1000);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activityStack) {
                activityStack.remove(activity);
            }
        }
    };

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                instance = new ActivityTracker();
            }
        }
        return instance;
    }

    public boolean hasStartedActivity() {
        return startedCount > 0;
    }

    public void finishAll() {
        synchronized (activityStack) {
            // 循环结束所有activity
            while (!activityStack.isEmpty()) {
                Activity activity = activityStack.pop();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void registerCallbacks(Application context) {
        // Unregistering first keeps repeated calls from registering the same callbacks twice.
        context.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        context.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
