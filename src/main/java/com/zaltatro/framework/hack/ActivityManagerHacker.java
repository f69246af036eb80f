package com.zaltatro.framework.hack;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Swaps the process-wide activity manager client held in android.util.Singleton for a dynamic
 * proxy, so startActivity calls reach HackHub before being forwarded.
 */
public class ActivityManagerHacker {
    public static final String TAG = "Hack.Activity";

    public static void inject(Context base) {
        Context context = base.getApplicationContext();
        try {
            Class<?> singletonClass = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClass.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            // get() lazily creates the instance, so calling it before overwriting mInstance yields
            // the real client rather than null.
            Method getMethod = singletonClass.getDeclaredMethod("get");
            getMethod.setAccessible(true);

            // If the activity manager hook fails, the task manager is not hooked and success is
            // not logged.
            if (!injectActivityManager(context, mInstanceField, getMethod)) {
                return;
            }

            // From API 29 startActivity also goes through ActivityTaskManager, so both singletons
            // need wrapping to catch every launch.
            if (Build.VERSION.SDK_INT >= 29) {
                injectActivityTaskManager(context, mInstanceField, getMethod);
            }

            Log.i(TAG, "inject [ActivityManager] success.");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean injectActivityManager(Context context, Field mInstanceField, Method getMethod) {
        try {
            Field iAMField;
            try {
                // Newer releases keep the singleton on ActivityManager. Older ones keep it in
                // ActivityManagerNative.gDefault. Both are android.util.Singleton instances.
                iAMField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            } catch (Throwable e) {
                iAMField = Class.forName("android.app.ActivityManagerNative").getDeclaredField("gDefault");
            }
            iAMField.setAccessible(true);
            Object iActivityManagerSingleton = iAMField.get(null);
            Object iActivityManager = getMethod.invoke(iActivityManagerSingleton);

            Class<?> IActivityManager = Class.forName("android.app.IActivityManager");
            // The proxy implements only IActivityManager, and every call is delegated to the
            // original client kept in the handler.
            mInstanceField.set(
                    iActivityManagerSingleton,
                    Proxy.newProxyInstance(
                            context.getClassLoader(),
                            new Class[] { IActivityManager },
                            new AMClientProxy(iActivityManager)));

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean injectActivityTaskManager(Context context, Field mInstanceField, Method getMethod) {
        try {
            Field iAtMField = Class.forName("android.app.ActivityTaskManager").getDeclaredField("IActivityTaskManagerSingleton");
            iAtMField.setAccessible(true);
            Object iActivityTaskManagerSingleton = iAtMField.get(null);
            Object iActivityTaskManager = getMethod.invoke(iActivityTaskManagerSingleton);

            Class<?> IActivityTaskManager = Class.forName("android.app.IActivityTaskManager");
            mInstanceField.set(
                    iActivityTaskManagerSingleton,
                    Proxy.newProxyInstance(
                            context.getClassLoader(),
                            new Class[] { IActivityTaskManager },
                            new ATMClientProxy(iActivityTaskManager)));

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static class ATMClientProxy extends SystemHacker.ProxyHandler {

        public ATMClientProxy(Object origin) {
            super(origin);
        }

        /**
         * Only startActivity is reported. Everything is then forwarded with unchanged arguments.
         */
        @Override
        public Object performInvoke(Object proxy, Method fun, Object[] args) throws Throwable {
            final String methodName = fun.getName();
            Log.i(TAG, "ATM >> " + methodName);

            switch (methodName) {
            case "startActivity":
                HackHub.am().notifyStartActivity(args);
                break;
            }

            // The notification runs before the real call, so it fires even when that call throws.
            return fun.invoke(origin, args);
        }
    }

    public static class AMClientProxy extends SystemHacker.ProxyHandler {

        public AMClientProxy(Object origin) {
            super(origin);
        }

        @Override
        public Object performInvoke(Object proxy, Method fun, Object[] args) throws Throwable {
            final String methodName = fun.getName();
            Log.i(TAG, "AMS >> " + methodName);

            switch (methodName) {
            case "startActivity":
                HackHub.am().notifyStartActivity(args);
                break;
            }

            return fun.invoke(origin, args);
        }
    }
}
