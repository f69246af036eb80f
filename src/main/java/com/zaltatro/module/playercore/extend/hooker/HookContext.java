/*
 * Holds one call's argument, a settable result and a fresh string-keyed map for passing extra data
 * along a chain of hooks.
 */
package com.zaltatro.module.playercore.extend.hooker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 链式调用封闭者
 *
 * @param <A> 调用的参数
 * @param <R> 调用返回结果
 */
public class HookContext<A, R> {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    /**
     * Action codes; the Action annotation has source retention, so it leaves no trace at run time.
     */
    public static final int ACTION_PROCEED = 0;
    public static final int ACTION_ABORT = 1;
    public static final int ACTION_DEFER = 2;

    public final A arg;
    public R result;
    public final Map<String, Object> info;

    public HookContext(A arg) {
        this.arg = arg;
        this.info = new HashMap<>();
    }
}
