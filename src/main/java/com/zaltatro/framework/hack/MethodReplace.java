/*
 * Wraps the system's running-process query so callers get an empty list, never null or a runtime
 * exception.
 */
package com.zaltatro.framework.hack;

import android.app.ActivityManager;

import java.util.Collections;
import java.util.List;

/**
 * 代替直接调用的系统方法：调用集中在这里，出错（如系统拒绝）时返回空结果而不抛异常。
 */
public class MethodReplace {

    /**
     * 本应用的运行中进程；没有 ActivityManager 或调用失败时为空列表。
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am) {
        // A null manager yields the immutable empty list, so callers must not add to the result.
        if (am == null) {
            return Collections.emptyList();
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            // A null answer from the system is turned into the empty list as well.
            return list == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }
}
