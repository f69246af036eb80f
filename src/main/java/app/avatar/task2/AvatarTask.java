/*
 * Runs one avatar download on a thread. The subclass's createWorker supplies an AvatarDownloader,
 * the item is handed to it, and it is executed. The listener is then told FINISHED, or ERROR after
 * the worker's error code has been stored on the item. The state moves from IDLE to RUNNING to
 * FINISHED or ERROR, and abort can turn IDLE into CANCELED before run starts. release aborts,
 * cancels the worker and drops the listener, and run also drops the listener when it ends. As a
 * result, the listener gets at most one notification.
 */
package app.avatar.task2;

import app.avatar.download.base.AvatarDownloader;
import avatar.model.AvatarItem;

public abstract class AvatarTask implements ControllableTask {

    /**
     * The state values are 0 to 4. Only ERROR and FINISHED are visible to the package, so callers
     * can compare them with onStateChanged's newState.
     */
    private final static int TASK_STATE_IDLE = 0x000;
    private final static int TASK_STATE_RUNNING = 0x001;
    private final static int TASK_STATE_CANCELED = 0x002;

    final static int TASK_STATE_ERROR = 0x003;
    final static int TASK_STATE_FINISHED = 0x004;

    public int state;
    public final Object stateLock = new Object();
    public AvatarItem context;

    public OnStateChangeListener listener;

    public AvatarDownloader worker;

    public AvatarTask(AvatarItem context, OnStateChangeListener listener) {
        this.context = context;
        this.listener = listener;
        setState(TASK_STATE_IDLE);
    }

    @Override
    public void setCancelled(boolean isCancelled) {
        if (worker != null) {
            // This has no effect until run has created the worker. The flag is passed on as the
            // worker's CDN-priority setting.
            worker.setPriorityCdn(isCancelled);
        }
    }

    public void abort() {
        // Only a task that has not started can be cancelled. A running or finished task keeps its
        // state.
        if (state == TASK_STATE_IDLE) {
            setState(TASK_STATE_CANCELED);
        }
    }

    public final void updateStateAndNotify(int state) {
        setState(state);
        // Copying the listener to a local variable means a release running at the same moment,
        // which sets the field to null, cannot null it between the check and the call.
        OnStateChangeListener currentListener = listener;
        if (currentListener == null) {
            return;
        }
        currentListener.onStateChanged(context, this.state);
    }

    @Override
    public void release() {
        // abort only changes an IDLE task. After that, cancelling the worker and clearing the
        // listener stop any run already in progress from notifying anyone.
        abort();

        if (worker != null) {
            worker.cancel();
        }
        listener = null;
    }

    @Override
    public void run() {
        // The worker is created before the cancelled check. A cancelled task therefore still
        // builds a worker, and then returns without notifying the listener.
        worker = createWorker();

        if (state == TASK_STATE_CANCELED) {
            return;
        }
        setState(TASK_STATE_RUNNING);

        worker.setRequest(context);
        if (worker.execute()) {
            updateStateAndNotify(TASK_STATE_FINISHED);
        } else {
            // The error code is stored on the item through setSize before the listener is told
            // ERROR, so the listener can read it from the item it is handed.
            context.setSize(worker.getErrorCode());
            updateStateAndNotify(TASK_STATE_ERROR);
        }

        listener = null;
    }

    /**
     * Called once at the start of each run, and it has to return a non-null worker, because run
     * uses it without a null check.
     */
    public abstract AvatarDownloader createWorker();

    public final void setState(int newState) {
        synchronized (stateLock) {
            state = newState;
        }
    }

    /**
     * 状态监听器
     */
    public interface OnStateChangeListener {

        /**
         * Receives the AvatarItem that the task downloads, not the task itself, along with the
         * state that was just set.
         */
        void onStateChanged(AvatarItem task, int newState);
    }

}
