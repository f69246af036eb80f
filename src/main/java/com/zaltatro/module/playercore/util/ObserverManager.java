/*
 * Keeps a list of observers with no duplicates and hands each one an event through a
 * caller-supplied Notifier, on the calling thread or on the shared PlayerEnv thread pool. Every
 * access to the list locks on the list itself. notify copies the list under that lock and then
 * calls observers outside it, so a callback may register or unregister observers without
 * disturbing the loop.
 */
package com.zaltatro.module.playercore.util;

import com.zaltatro.module.playercore.dependency.PlayerEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者管理
 * <p>
 * 用于注册/反注册观察者（监听器），和通知观察者
 *
 * @param <O> 观察者类型
 */
public class ObserverManager<O> {

    /**
     * 观察者列表
     */
    public final List<O> mObservers = new ArrayList<>();

    //--------------------------------------------------------------------------------
    // ObserverManager.Notifier

    /**
     * 通知者
     */
    public interface Notifier<O> {

        /**
         * 通知回调
         */
        void notify(O observer);
    }

    //--------------------------------------------------------------------------------
    // ObserverManager

    /**
     * 查询观察者是否已经注册过
     */
    public boolean contains(O connectionListener) {
        synchronized (mObservers) {
            return mObservers.contains(connectionListener);
        }
    }

    /**
     * 注册观察者
     */
    public boolean register(O connectionListener) {
        // Null is refused here, but mObservers is public and can be filled directly, which is why
        // notify still skips null entries.
        if (connectionListener == null) {
            return false;
        }
        synchronized (mObservers) {
            // Duplicates are detected with equals, so registering the same listener twice returns
            // false and it is notified only once.
            if (mObservers.contains(connectionListener)) {
                return false;
            }
            return mObservers.add(connectionListener);
        }
    }

    /**
     * 反注册观察者
     */
    public boolean unregister(O connectionListener) {
        synchronized (mObservers) {
            // Removes the first equal entry and returns false if none was registered.
            return mObservers.remove(connectionListener);
        }
    }

    /**
     * 通知观察者
     */
    public void notify(Notifier<O> notifier) {
        List<O> observersCopy;
        synchronized (mObservers) {
            observersCopy = new ArrayList<>(mObservers);
        }

        // 利用副本进行操作，防止迭代过程中，容器发生变化
        for (O connectionListener : observersCopy) {
            if (connectionListener == null) {
                continue;
            }
            // No lock is held here, so a slow callback does not block register or unregister on
            // other threads.
            notifier.notify(connectionListener);
        }
    }

    /**
     * 异步通知观察者
     */
    public void notifyAsync(Notifier<O> notifier) {
        notifyAsync(notifier, null);
    }

    /**
     * 异步通知观察者
     *
     * @param afterCallback 通知完成后的回调
     */
    public void notifyAsync(Notifier<O> notifier, Runnable afterCallback) {
        // afterCallback sits in finally, so it runs even when a notifier throws; the exception
        // still escapes the pool task.
        PlayerEnv.threadPool().execute(() -> {
            try {
                notify(notifier);
            } finally {
                if (afterCallback != null) {
                    afterCallback.run();
                }
            }
        });
    }
}
