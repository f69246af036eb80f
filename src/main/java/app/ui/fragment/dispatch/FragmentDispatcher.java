/*
 * Queues lifecycle records and delivers them on the main thread. enqueue appends DispatchRecords
 * under this object's lock, and runPending drains them in batches, cancels matching stop/restart
 * pairs, then calls the per-state dispatch methods. Each dispatch method checks that the fragment
 * is ready, notifies the fragment itself, and notifies the listeners only for layered fragments.
 */
package app.ui.fragment.dispatch;

import android.os.Looper;

import com.zaltatro.page.core.KGFrameworkFragment;

import app.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * fragment所有状态分发给对应的context、
 * 目前Activity状态通知是靠Activity的机制自动通知处理（但fragment的创建和添加是需要在activity的生命周期以内）
 */
public class FragmentDispatcher {

    /**
     * Copy-on-write, so each callback loop iterates a snapshot and a listener may add or remove
     * listeners during a callback.
     */
    public CopyOnWriteArrayList<FragmentListener> listeners = new CopyOnWriteArrayList<FragmentListener>();
    public ArrayList<DispatchRecord> pendingList;
    /**
     * Reused between batches and regrown only when a batch is larger, so repeated draining does
     * not allocate a new array.
     */
    public DispatchRecord[] pendingArray;

    /**
     * 添加一条待分发的状态记录，在runPending中统一分发
     */
    public void enqueue(DispatchRecord record) {
        synchronized (this) {
            if (pendingList == null) {
                pendingList = new ArrayList<DispatchRecord>();
            }

            pendingList.add(record);
        }

    }

    public boolean hasPending() {
        synchronized (this) {
            return pendingList != null && pendingList.size() > 0;
        }
    }

    public void dispatchPause(KGFrameworkFragment fragment) {
        //未添加进fragment去的界面，不dispatch
        if (null == fragment || !fragment.isActivityCreated() || !fragment.isFirstStarted()) {
            return;
        }
        log("dispatchFragmentPause=" + fragment.getClass().getSimpleName());
        // Here the dispatched hook runs before notifyPause, while restart and resume call notify
        // first.
        fragment.onPauseDispatched(this);
        fragment.notifyPause();

        //触发listener的回调
        if (fragment.isLayered()) {
            for (FragmentListener item : listeners) {
                item.onFragmentPaused(fragment);
            }
        }
    }

    public void dispatchRestart(KGFrameworkFragment fragment) {
        //未添加进fragment去的界面，不dispatch
        if (null == fragment || !fragment.isActivityCreated() || !fragment.isFirstStarted()) {
            return;
        }
        log("dispatchFragmentRestart=" + fragment.getClass().getSimpleName());
        fragment.notifyRestart();
        fragment.onRestartDispatched(this);
        if (fragment.isLayered()) {
            //触发listener的回调
            for (FragmentListener item : listeners) {
                item.onFragmentRestarted(fragment);
            }
        }
    }

    public void dispatchResume(KGFrameworkFragment fragment) {
        //未添加进fragment去的界面，不dispatch
        if (null == fragment || !fragment.isActivityCreated() || !fragment.isFirstStarted()) {
            return;
        }
        log("dispatchFragmentResume=" + fragment.getClass().getSimpleName());
        fragment.notifyResume();
        // The hook runs only when the persistent flag is already set; setting it afterwards means
        // any later resume of this fragment reaches onResumeDispatched.
        if (fragment.isPersistent()) {
            fragment.onResumeDispatched(this);
        }
        fragment.setPersistent(true);
        if (fragment.isLayered()) {
            //触发listener的回调
            for (FragmentListener item : listeners) {
                item.onFragmentResumed(fragment);
            }
        }
    }

    public void dispatchResumeAfterPause(KGFrameworkFragment fragment) {
        //未添加进fragment去的界面，不dispatch
        if (null == fragment || !fragment.isActivityCreated() || !fragment.isFirstStarted()) {
            return;
        }
        log("dispatchFragmentResumeAfterPause=" + fragment.getClass().getSimpleName());
        fragment.notifyResumeAfterPause();
        // Same pattern with the prefetched flag: the hook is skipped while the flag is unset, and
        // the flag is set here for the next time.
        if (fragment.isPrefetched()) {
            fragment.onResumeAfterPauseDispatched(this);
        }
        fragment.setPrefetched(true);
        //触发listener的回调
        if (fragment.isLayered()) {
            for (FragmentListener item : listeners) {
                item.onFragmentResumedAfterPause(fragment);
            }
        }
    }

    public void dispatchStop(KGFrameworkFragment fragment) {
        //未添加进fragment去的界面，不dispatch
        if (null == fragment || !fragment.isActivityCreated() || !fragment.isFirstStarted()) {
            return;
        }
        log("dispatchFragmentStop=" + fragment.getClass().getSimpleName());
        fragment.onStopDispatched(this);
        fragment.notifyStop();
        if (fragment.isLayered()) {
            //触发listener的回调
            for (FragmentListener item : listeners) {
                item.onFragmentStopped(fragment);
            }
        }
    }

    public void dispatchPersistentRestart(KGFrameworkFragment fragment) {
        //未添加进fragment去的界面，不dispatch
        if (null == fragment || !fragment.isActivityCreated() || !fragment.isFirstStarted()) {
            return;
        }
        log("dispatchPersistentFragmentRestart=" + fragment.getClass().getSimpleName());
        fragment.notifyPersistentRestart();
        if (fragment.isLayered()) {
            //触发listener的回调
            for (FragmentListener item : listeners) {
                item.onPersistentFragmentRestarted(fragment);
            }
        }
    }

    public boolean runPending() {
        boolean isSet = false;

        // 触发fragment的状态通知
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("pending action must run in main thread!");
        }

        // Repeats until the list is empty, so records enqueued by callbacks during a batch are
        // drained in a later pass before returning.
        while (true) {
            int N;
            DispatchRecord[] actions;

            synchronized (this) {
                if (pendingList == null || pendingList.size() == 0) {
                    break;
                }

                // The snapshot and clear happen under the lock, so dispatching below runs without
                // it and new enqueues go into the emptied list.
                N = pendingList.size();
                if (pendingArray == null || pendingArray.length < N) {
                    pendingArray = new DispatchRecord[N];
                }

                actions = pendingArray;
                // If the reused array is longer than N, toArray writes a null after the last
                // record; only indexes below N are read.
                pendingList.toArray(actions);
                pendingList.clear();
            }


            // 后面的restart与前面的stop是同一个fragment时，两者相互抵消
            for (int i = N - 1; i >= 1; --i) {
                DispatchRecord current = actions[i];
                if (null != current.restart) {
                    for (int j = i - 1; j >= 0; --j) {
                        if (current.restart == actions[j].stop) {
                            actions[i].restart = null;
                            actions[j].stop = null;
                            break;
                        }
                    }
                }
            }


            for (int i = 0; i < N; i++) {
                log("========i=" + i + "========");

                // Per-record order: first start, persistent restart, resume, pause,
                // resume-after-pause, restart, stop, create. The resume slot feeds both
                // dispatchResume and dispatchResumeAfterPause, with the pause slot in between.
                dispatchFirstStart(actions[i].firstStart);
                dispatchPersistentRestart(actions[i].persistentRestart);
                dispatchResume(actions[i].resume);
                dispatchPause(actions[i].pause);
                dispatchResumeAfterPause(actions[i].resume);
                dispatchRestart(actions[i].restart);
                dispatchStop(actions[i].stop);
                dispatchCreate(actions[i].create);

                // Clears the reused slot so the record and its fragments aren't held until the
                // next batch.
                actions[i] = null;
            }

            // 执行了一次dispatch-状态通知的一批pend的结果
            isSet = true;
        }//while

        // True when at least one batch was drained, false when nothing was pending on entry.
        return isSet;
    }

    public void dispatchFirstStart(KGFrameworkFragment fragment) {
        // Unlike the other dispatch methods, this needs only a created activity, not a prior first
        // start.
        if (null == fragment || !fragment.isActivityCreated()) {
            return;
        }
        log("dispatchFragmentFirstStart=" + fragment.getClass().getSimpleName());
        fragment.notifyFirstStart();

        if (fragment.isLayered()) {
            //触发listener的回调
            for (FragmentListener item : listeners) {
                item.onFragmentFirstStarted(fragment);
            }
        }
    }

    public void removeListener(FragmentListener listener) {
        // Stops at the first successful removal, so a listener registered twice loses one
        // registration per call.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.remove(listener)) {
                break;
            }
        }
    }

    public void dispatchCreate(KGFrameworkFragment fragment) {
        //未添加进fragment去的界面，不dispatch
        if (null == fragment || !fragment.isActivityCreated() || !fragment.isFirstStarted()) {
            return;
        }
        fragment.ensureInitialized();
        if (fragment.isLayered()) {
            //触发listener的回调
            for (FragmentListener item : listeners) {
                item.onFragmentCreated(fragment);
            }
        }
    }

    public final void log(String msg) {
        if (LogUtil.isDebugEnabled()) {
            LogUtil.logError("playerFramework", "ViewPagerFrameworkDelegate-->log," + msg);
        }
    }

    /**
     * 添加fragment状态监听
     */
    public void addListener(FragmentListener listener) {
        listeners.add(listener);
    }
}
