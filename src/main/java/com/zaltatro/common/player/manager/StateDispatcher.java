/*
 * Sends state changes to a set of listeners through an InstructionHandler. Adding and removing
 * listeners and notifying are all posted as instructions, so the listener collections only change
 * inside handleInstruction, under the playStateListeners lock. IInterface listeners are kept by
 * their binder in playStateMap, and others in playStateListeners. A subclass turns each
 * PlayStateMessage into listener calls in handleMessage, and onStateRefreshed runs after every
 * listener has been called.
 */
package com.zaltatro.common.player.manager;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class StateDispatcher<T> {
    public static final String TAG = "StateDispatcher";
    /**
     * Also serves as the lock for both collections.
     */
    public List<T> playStateListeners = new ArrayList();
    public StateDispatcher<T>.StateDispatchHander dispatchHander = new StateDispatchHander("StateDispatcher");
    /**
     * Keyed by asBinder(), so registering the same IInterface again replaces its entry instead of
     * adding a second one.
     */
    public HashMap<IBinder, T> playStateMap = new HashMap();

    /**
     * The one-argument constructor leaves what and extra at 0 and data null.
     */
    public static class PlayStateMessage {
        public int state;
        public int what;
        public int extra;
        public String data;

        public PlayStateMessage(int state) {
            this.state = state;
        }

        public PlayStateMessage(int state, int what, int extra, String data) {
            this.state = state;
            this.what = what;
            this.extra = extra;
            this.data = data;
        }
    }

    public class StateDispatchHander extends InstructionHandler {
        public static final int MSG_ADD_LISTENER = 4097;
        public static final int MSG_REFRESH_STATE = 4096;
        public static final int MSG_REMOVE_LISTENER = 4098;

        private StateDispatchHander(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction2 instruction2) {
            switch (instruction2.what) {
                case MSG_REFRESH_STATE /*4096*/:
                    // Plain listeners are called first, then the binder map. A RemoteException
                    // from one listener is logged and the loop goes on to the next.
                    PlayStateMessage message = (PlayStateMessage) instruction2.data;
                    synchronized (StateDispatcher.this.playStateListeners) {
                        for (T listener : StateDispatcher.this.playStateListeners) {
                            try {
                                StateDispatcher.this.handleMessage(listener, message);
                            } catch (RemoteException e) {
                                LogUtils.handleException(e);
                            }
                        }
                        for (IBinder iBinder : StateDispatcher.this.playStateMap.keySet()) {
                            try {
                                T listener = StateDispatcher.this.playStateMap.get(iBinder);
                                if (listener != null) {
                                    StateDispatcher.this.handleMessage(listener, message);
                                }
                            } catch (RemoteException e2) {
                                LogUtils.handleException(e2);
                            }
                        }
                    }
                    // Runs outside the lock, after every listener has been called.
                    StateDispatcher.this.onStateRefreshed(message);
                    return;
                case MSG_ADD_LISTENER /*4097*/:
                    synchronized (StateDispatcher.this.playStateListeners) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(StateDispatcher.TAG, "add listener:" + instruction2.data);
                        }
                        // IInterface objects go into the map; others join the list only if no
                        // equal element is there yet.
                        if (instruction2.data instanceof IInterface) {
                            StateDispatcher.this.playStateMap.put(((IInterface) instruction2.data).asBinder(), (T) instruction2.data);
                        } else if (!StateDispatcher.this.playStateListeners.contains(instruction2.data)) {
                            StateDispatcher.this.playStateListeners.add((T) instruction2.data);
                        }
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(StateDispatcher.TAG, "listeners:size=" + (StateDispatcher.this.playStateMap.size() + StateDispatcher.this.playStateListeners.size()));
                        }
                    }
                    return;
                case MSG_REMOVE_LISTENER /*4098*/:
                    synchronized (StateDispatcher.this.playStateListeners) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(StateDispatcher.TAG, "remove listener:" + instruction2.data);
                        }
                        // IInterface objects are removed by their binder, and others by equals.
                        if (instruction2.data instanceof IInterface) {
                            StateDispatcher.this.playStateMap.remove(((IInterface) instruction2.data).asBinder());
                        } else {
                            StateDispatcher.this.playStateListeners.remove(instruction2.data);
                        }
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(StateDispatcher.TAG, "listeners:size=" + (StateDispatcher.this.playStateMap.size() + StateDispatcher.this.playStateListeners.size()));
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public abstract void handleMessage(T t, PlayStateMessage playStateMessage) throws RemoteException;

    public void onStateRefreshed(PlayStateMessage playStateMessage) {
    }

    public void addStateListener(T t) {
        this.dispatchHander.obtainInstruction(StateDispatchHander.MSG_ADD_LISTENER, t).sendToTarget();
    }

    public void notifyState(int state) {
        this.dispatchHander.obtainInstruction(StateDispatchHander.MSG_REFRESH_STATE, new PlayStateMessage(state)).sendToTarget();
    }

    /**
     * Asks the handler to drop queued instructions, then empties both collections under the lock.
     */
    public void release() {
        this.dispatchHander.removeCallbacksAndInstructions(null);
        synchronized (this.playStateListeners) {
            this.playStateListeners.clear();
            this.playStateMap.clear();
        }
    }

    public void removeStateListener(T t) {
        this.dispatchHander.obtainInstruction(StateDispatchHander.MSG_REMOVE_LISTENER, t).sendToTarget();
    }

    /**
     * Sends null data, so PlayStateDispatcher reports info through onInfo instead of onInfo2.
     */
    public void notifyState(int state, int what, int extra) {
        this.dispatchHander.obtainInstruction(StateDispatchHander.MSG_REFRESH_STATE, new PlayStateMessage(state, what, extra, null)).sendToTarget();
    }

    public void notifyState(int state, int what, int extra, String data) {
        this.dispatchHander.obtainInstruction(StateDispatchHander.MSG_REFRESH_STATE, new PlayStateMessage(state, what, extra, data)).sendToTarget();
    }
}
