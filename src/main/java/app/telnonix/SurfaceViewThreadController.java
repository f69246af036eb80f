/*
 * Runs draw loops for DrawTarget views on named HandlerThreads, with one shared thread per name.
 * bindView or startDrawing posts a MSG_DRAW for the view. While the view stays bound and arg1 is
 * 1, the handler callback re-posts MSG_DRAW with a delay built from viewDelays and
 * getDrawDuration; arg1 0 turns into a stop request instead. MSG_STOP calls onDrawFrame and then,
 * by mode, does nothing more, restarts the loop after 50 ms, or unbinds the view and quits its
 * thread once no view maps to it. viewThreads and threadsByName are shared by callers and the
 * looper threads.
 */
package app.telnonix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.surfaceview.WaveWrapper;

import app.event.filter.PriribexGroupManager;
import app.util.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

public class SurfaceViewThreadController {

    private static final String TAG = "SurfaceViewThreadController";

    /**
     * Maps each bound view to its thread holder, and several views can share one holder. A key
     * exists only from registerView to detachView; isViewBound reads this map, so messages still
     * queued for a removed view do nothing.
     */
    public ConcurrentHashMap<DrawTarget, ThreadHolder> viewThreads = new ConcurrentHashMap<>();
    /**
     * One holder per thread name. createThread adds it, and only releaseThread removes it, after
     * the thread has been quit.
     */
    public ConcurrentHashMap<String, ThreadHolder> threadsByName = new ConcurrentHashMap<>();
    /**
     * Per-view base delay in milliseconds for the looping MSG_DRAW; a view with no entry here
     * loops every 300 ms.
     */
    public ConcurrentHashMap<DrawTarget, Long> viewDelays = new ConcurrentHashMap<>();

    public static volatile SurfaceViewThreadController instance;

    /**
     * Double-checked locking; the volatile field ensures that a thread skipping the lock sees a
     * fully constructed instance.
     */
    public static SurfaceViewThreadController getInstance() {
        if (instance == null) {
            synchronized (SurfaceViewThreadController.class) {
                if (instance == null) {
                    instance = new SurfaceViewThreadController();
                }
            }
        }
        return instance;
    }

    /**
     * Binds only a view that is not yet bound: for a bound view, registerView fails and this
     * returns without touching its messages. With needBeginDraw, the view gets onDrawBegin and
     * then a MSG_DRAW after delayTime. That draw loops if needSendMessage is true; otherwise its
     * first handling stops and releases the view. Without needBeginDraw the view is only bound.
     */
    public void bindView(DrawTarget view, String threadName, boolean needSendMessage, long delayTime, boolean needBeginDraw) {
        if (view == null || TextUtils.isEmpty(threadName)) {
            return;
        }
        boolean result = registerView(threadName, view); // 注册view到指定名称的线程中，并获取结果
        if (!result) { // 如果注册失败，则直接返回
            return;
        }
        ThreadHolder thread = viewThreads.get(view); // 获取viewThreads中与当前view关联的线程持有者
        if (!isThreadReady(thread)) { // 如果当前线程持有者未准备好，则直接返回
            return;
        }
        if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "view-" + view.hashCode() + " 注册绑定到线程 " + threadName + " 是否发送循环message:" + needSendMessage);
        // Clears draw or stop messages left queued for this view object, so only the request
        // posted below can act on it.
        thread.handler.removeMessages(MSG_DRAW, view);
        thread.handler.removeMessages(MSG_STOP, view);
        if (needBeginDraw) {
            view.onDrawBegin();
            sendDrawMessage(view, thread, needSendMessage, delayTime);
        }
    }

    public void bindView(DrawTarget view, String threadName, boolean needSendMessage, boolean needBeginDraw) {
        bindView(view, threadName, needSendMessage, 0L, needBeginDraw);
    }

    /**
     * The stored value is read on each looping MSG_DRAW, so a change applies from the next frame;
     * a value of 0 or less keeps the 300 ms default.
     */
    public void setDrawDelay(DrawTarget view, long delay) {
        viewDelays.put(view, delay);
    }

    /**
     * Same as stopDrawingAndRelease(view, true): the view is unbound and its thread may quit.
     */
    public void stopDrawing(DrawTarget view) {
        stopDrawingAndRelease(view, true);
    }

    /**
     * 不影响其他，将一个view停止，释放view在线程中的绑定
     */
    public void stopDrawingAndRelease(DrawTarget view, boolean isReleaseView) {
        // true is sent as mode 0 and false as mode 1; the MSG_STOP case shows what each does.
        stopDrawingWithMode(view, isReleaseView ? 0 : 1);
    }

    /**
     * 不影响其他，将一个view的动画从线程里移除掉
     * mode: 0 解绑view并尝试退出线程，2 仅停止，其他值在可继续时重新开始绘制
     */
    public void stopDrawingWithMode(DrawTarget view, int mode) {
        if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "停止绘制 view:" + (view != null ? (Object) view.hashCode() : " null"));
        // For a null or unbound view this only logs, and nothing is queued.
        if (isViewBound(view)) {
            ThreadHolder thread = viewThreads.get(view);
            if (isThreadReady(thread)) {
                thread.handler.removeMessages(MSG_DRAW, view);
                thread.handler.removeMessages(MSG_STOP, view);
                // The stop is sent without delay after both message kinds are removed, so a
                // still-queued MSG_DRAW cannot re-post the loop ahead of it; the mode rides in
                // arg1.
                Message message = thread.handler.obtainMessage(MSG_STOP, mode, 0, view);
                thread.handler.sendMessage(message);
            }
        } else if (LogUtils.isReportEnabled()) {
            LogUtils.debug(TAG, "当前要停止动画View: " + (view != null ? (Object) view.hashCode() : "null") + " 没有绑定到线程");
        }
    }

    /**
     * isFirst true starts the repeating loop. With false, a single MSG_DRAW is posted, and
     * handling it calls stopDrawing, which unbinds the view. Only a pending stop is removed here
     * because sendDrawMessage clears the pending draw itself.
     */
    public void startDrawing(DrawTarget view, boolean isFirst) {
        if (!isViewBound(view)) {
            if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "当前要开始动画View不存在绑定线程");
            return;
        }
        ThreadHolder thread = viewThreads.get(view);
        // 开始绘制前校验线程是否可用
        if (!isThreadReady(thread)) {
            return;
        }
        thread.handler.removeMessages(MSG_STOP, view);
        view.onDrawBegin();
        sendDrawMessage(view, thread, isFirst, 0);
    }

    /**
     * An extended view draws its waves without a break; turning it on restarts the looping draw
     * of a bound view (one whose loop had ended) from its current frame.
     */
    public void setViewExtend(DrawTarget view, boolean extend) {
        // false does nothing and leaves any running loop as it is.
        if (extend) {
            startDrawing(view, true);
        }
    }

    /**
     * A holder whose handler was never set counts as not ready; every method here that posts a
     * message checks this first.
     */
    public final boolean isThreadReady(ThreadHolder thread) {
        return thread != null && thread.handler != null;
    }

    public final void sendDrawMessage(DrawTarget view, ThreadHolder thread, boolean isFirst, long delayTime) {
        if (!isThreadReady(thread)) {
            return;
        }
        thread.handler.removeMessages(MSG_DRAW, view);
        // arg1 1 marks a looping draw and 0 a one-off draw that ends in a stop; the removal above
        // keeps at most one pending MSG_DRAW per view from this path.
        Message message = thread.handler.obtainMessage(MSG_DRAW, isFirst ? 1 : 0, 0, view);
        thread.handler.sendMessageDelayed(message, delayTime);
    }

    /**
     * Creates the named thread if needed, then binds the view to it. Returns false when the view
     * is already bound, even to the same name, so a view must be detached before it can be
     * rebound. Being synchronized with releaseThread keeps a thread from being quit between its
     * lookup here and the view being mapped to it.
     */
    public final synchronized boolean registerView(String threadName, DrawTarget view) {
        createThread(threadName);
        ThreadHolder thread = threadsByName.get(threadName);
        if (thread == null) {
            return false;
        }
        if (viewThreads.containsKey(view) && viewThreads.get(view) != null) {
            if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "当前View:" + (view != null ? view.hashCode() : "null ") + "已经被注册");
            return false;
        }
        viewThreads.put(view, thread);

        return true;
    }

    /**
     * The null test must come first because ConcurrentHashMap rejects null keys.
     */
    public final boolean isViewBound(DrawTarget view) {
        return view != null && viewThreads.containsKey(view) && viewThreads.get(view) != null;
    }

    /**
     * Removes only the mapping. Queued messages remain but find the view unbound and do nothing,
     * and the thread keeps running until releaseThread.
     */
    public final void detachView(DrawTarget view) {
        if (view != null) {
            viewThreads.remove(view);
            if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "解绑view：" + view.hashCode());
        }
    }

    /**
     * Clears every queued message and callback on the handler before quitting the looper, so no
     * pending draw for any view on this thread runs.
     */
    public final void quitThread(ThreadHolder thread) {
        if (thread.handler != null) {
            thread.handler.removeCallbacksAndMessages(null);
        }
        if (thread.thread != null) {
            thread.thread.quit();
        }
    }

    public final synchronized void releaseThread(String threadName) {
        if (TextUtils.isEmpty(threadName)) {
            return;
        }
        ThreadHolder thread = threadsByName.get(threadName);
        // A thread that any view in viewThreads still maps to is kept. Only an unused one is quit
        // and forgotten, so a later createThread with the same name starts a new thread.
        if (thread == null || viewThreads.containsValue(thread)) {
            return;
        }
        if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "thread-" + threadName + "-已经没有View绑定在上面了,可以退出了");
        quitThread(thread);
        threadsByName.remove(threadName);
    }

    /**
     * getDrawDuration scales the loop delay, and 0 ends the loop. onDrawBegin precedes each start
     * or restart. onDrawFrame is called only when a stop message is handled.
     */
    public interface DrawTarget {
        int getDrawDuration();

        void onDrawBegin();

        void onDrawFrame();
    }

    private final static int MSG_DRAW = 1;
    private final static int MSG_STOP = 2;

    /**
     * Creates, starts and registers a HandlerThread only for an unknown name; a known name keeps
     * its running thread. getLooper waits until the started thread has prepared its looper, so the
     * handler is bound to that looper.
     */
    public final void createThread(String threadName) {
        if (!threadsByName.containsKey(threadName) || threadsByName.get(threadName) == null) {
            ThreadHolder thread = new ThreadHolder();
            thread.threadName = threadName;
            thread.thread = new HandlerThread(threadName);
            thread.thread.start();

            thread.handler = new Handler(thread.thread.getLooper(), getHandlerCallback());

            threadsByName.put(threadName, thread);
        }
    }

    /**
     * Each thread gets its own callback, but all of them read the shared maps; a message for a
     * view that is no longer bound is consumed and ignored.
     */
    public final Handler.Callback getHandlerCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DrawTarget view = (DrawTarget) msg.obj;
                int arg = msg.arg1;
                switch (msg.what) {
                    case MSG_DRAW:
                        if (isViewBound(view)) {
                            // Example: a stored base delay of 16 with getDrawDuration 3 gives 48
                            // ms before the next MSG_DRAW, and duration 1 gives 16 ms; a base of 0
                            // keeps 300 ms.
                            int timeTurns = view.getDrawDuration();
                            if (arg == 1) { // 循环绘制
                                if (timeTurns == 0) return true;
                                long delay = 300L;
                                if (viewDelays.containsKey(view)) {
                                    Long viewDelay = viewDelays.get(view);
                                    // When the view has an entry, a null value falls back to
                                    // WaveWrapper's frame duration.
                                    long baseDelay = viewDelay == null ? WaveWrapper.Companion.getFrameDuration() : viewDelay;
                                    if (baseDelay > 0) {
                                        delay = timeTurns > 1 ? baseDelay * timeTurns : baseDelay;
                                    }
                                }
                                startDrawLoop(view, true, delay);
                            } else {
                                // A one-off draw (arg1 0) ends by queuing a mode 0 stop, which
                                // unbinds the view.
                                stopDrawing(view);
                            }
                        }
                        return true;
                    case MSG_STOP:
                        if (isViewBound(view)) {
                            view.onDrawFrame();
                            // Mode 2 only takes this frame. Any other mode restarts the loop 50 ms
                            // later unless PriribexGroupManager reports destroyed; mode 0, or a
                            // destroyed manager, unbinds the view.
                            int mode = msg.arg1;
                            if (mode != 2) {
                                if (mode != 0 && !PriribexGroupManager.getInstance().isDestroyed()) {
                                    // 稍后重新开始绘制
                                    view.onDrawBegin();
                                    startDrawLoop(view, true, 50L);
                                } else {
                                    // 解绑view，线程上已无view时退出线程
                                    ThreadHolder holder = viewThreads.get(view);
                                    // The holder is read before detachView removes the mapping,
                                    // because its name is needed afterwards to release the thread.
                                    detachView(view);
                                    if (holder != null && holder.threadName != null) {
                                        releaseThread(holder.threadName);
                                    }
                                }
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        };
    }

    /**
     * Uses the view's current holder; for an unbound view that is null and sendDrawMessage posts
     * nothing.
     */
    public final void startDrawLoop(DrawTarget view, boolean isFirst, long delayTime) {
        ThreadHolder thread = viewThreads.get(view);
        sendDrawMessage(view, thread, isFirst, delayTime);
    }

    /**
     * Non-static inner class whose fields are set once in createThread.
     */
    public class ThreadHolder {
        public HandlerThread thread;
        public Handler handler;
        public String threadName;
    }
}
