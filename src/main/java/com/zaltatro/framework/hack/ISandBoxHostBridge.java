/*
 * Declares what the sandbox hacking code needs from its host app: a feature switch, category
 * checks, logging, build-type checks, toasts, the current ActivityThread, a process-eligibility
 * check, scheduling of work, and handling of InvokeTracer trace records.
 */
package com.zaltatro.framework.hack;

import android.content.Context;

import com.zaltatro.framework.hack.trace.InvokeTracer;

/**
 * 沙盒宿主代理接口
 */

public interface ISandBoxHostBridge {


    // 获取沙盒功能开关值
    String getSandBoxSwitchConfig();

    public boolean isPicked(int category);

    // 记录日志
    void logI(String TAG, String log);

    void logE(String TAG, String log);

    void logD(String TAG, String log);

    // 是否为线上灰度包
    boolean isGrayPackage();

    // 用于判断当前包是否为debug包
    boolean isDebug();

    // 用于判断当前包是否为可调试包
    boolean isApkDebuggable();

    void challengeGrayApi();

    // 弹Toast
    void showToast(Context context, String text);

    // 获取当前ActivityThread
    Object getCurrentActivityThread(Context context);

    boolean canHackerProcess();

    void schedule(Runnable runnable);

    /**
     * Takes trace arguments of any type parameter, so one method serves every kind of InvokeTracer
     * record.
     */
    void process(InvokeTracer.TraceArgs<?> traceArgs);
}
