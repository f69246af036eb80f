/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "MethodMonitor": the app registers its own implementations of
 * the monitor's hooks (such as its app-state manager) here. The stand-in keeps them, one per class.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MethodMonitor {

    private static final String TAG = "MethodMonitor";
    private static final Map<Class<?>, Object> IMPLS = new ConcurrentHashMap<Class<?>, Object>();

    private MethodMonitor() {
    }

    public static void registerImplClass(Object impl) {
        if (impl == null) {
            return;
        }
        IMPLS.put(impl.getClass(), impl);
        Log.d(TAG, "registerImplClass: " + impl.getClass().getName());
    }
}
