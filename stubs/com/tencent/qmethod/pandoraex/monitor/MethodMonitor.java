/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the app's own implementations (such as its app-state manager) that the monitor
 * consults.
 */
public class MethodMonitor {

    private static final Set<Object> IMPLS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void registerImplClass(Object impl) {
        if (impl != null) {
            IMPLS.add(impl);
        }
    }

    public static Set<Object> getRegisteredImpls() {
        return Collections.unmodifiableSet(IMPLS);
    }
}
