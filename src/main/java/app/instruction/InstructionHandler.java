package app.instruction;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * A worker with its own thread: instructions and runnables sent to it run one at a time, in order,
 * on a HandlerThread named after the handler. Subclasses override
 * {@link #handleInstruction(Instruction2)}; a handler built with an {@link InstructionCallback}
 * offers each instruction to the callback first.
 */
public class InstructionHandler {

    /**
     * Gets each instruction before handleInstruction; returning true consumes it.
     */
    public interface InstructionCallback {
        boolean handleInstruction(Instruction2 instruction);
    }

    public final String name;

    public final HandlerThread thread;

    public final Handler handler;

    public final InstructionCallback callback;

    public InstructionHandler() {
        this("InstructionHandler");
    }

    public InstructionHandler(String name) {
        this(name, null);
    }

    public InstructionHandler(String name, InstructionCallback callback) {
        this.name = name;
        this.callback = callback;
        this.thread = new HandlerThread(name);
        this.thread.start();
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Instruction2) {
                    dispatchInstruction((Instruction2) msg.obj);
                }
            }
        };
    }

    public void dispatchInstruction(Instruction2 instruction) {
        instruction.unify();
        if (callback != null && callback.handleInstruction(instruction)) {
            return;
        }
        handleInstruction(instruction);
    }

    /**
     * Runs on this handler's thread for every instruction sent to it.
     */
    public void handleInstruction(Instruction2 instruction) {
    }

    /**
     * Sets the Linux priority of this handler's thread (android.os.Process values, e.g. -2 for
     * foreground work).
     */
    public void setPriority(final int priority) {
        int tid = thread.getThreadId();
        if (tid != -1) {
            Process.setThreadPriority(tid, priority);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(priority);
                }
            });
        }
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    // ---- instructions ----

    public Instruction2 obtainInstruction() {
        return Instruction2.obtain(this, 0, 0, 0, null);
    }

    public Instruction2 obtainInstruction(int what) {
        return Instruction2.obtain(this, what, 0, 0, null);
    }

    public Instruction2 obtainInstruction(int what, Object obj) {
        return Instruction2.obtain(this, what, 0, 0, obj);
    }

    public Instruction2 obtainInstruction(int what, int arg1, int arg2) {
        return Instruction2.obtain(this, what, arg1, arg2, null);
    }

    public Instruction2 obtainInstruction(int what, int arg1, int arg2, Object obj) {
        return Instruction2.obtain(this, what, arg1, arg2, obj);
    }

    public boolean sendInstruction(Instruction2 instruction) {
        return sendInstructionDelayed(instruction, 0L);
    }

    public boolean sendInstructionDelayed(Instruction2 instruction, long delayMillis) {
        instruction.target = this;
        instruction.unify();
        Message msg = handler.obtainMessage(instruction.what, instruction);
        prepareMessage(msg);
        return handler.sendMessageDelayed(msg, Math.max(0L, delayMillis));
    }

    public boolean sendEmptyInstruction(int what) {
        return sendInstruction(obtainInstruction(what));
    }

    public boolean sendEmptyInstructionDelayed(int what, long delayMillis) {
        return sendInstructionDelayed(obtainInstruction(what), delayMillis);
    }

    public void removeInstructions(int what) {
        handler.removeMessages(what);
    }

    public boolean hasInstructions(int what) {
        return handler.hasMessages(what);
    }

    /**
     * Removes pending runnables and instructions whose object is token; all of them when token is
     * null.
     */
    public void removeCallbacksAndInstructions(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * Hook for subclasses to mark the messages they send (AsyncInstructionHandler).
     */
    public void prepareMessage(Message msg) {
    }

    // ---- runnables ----

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
