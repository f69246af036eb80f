/*
 * Holds one int state in a lazily created singleton. It notifies Observable observers with a
 * StateChange only when the value actually changes.
 */
package network.client;

import java.util.Observable;

/**
 * 状态管理类，继承 Observable，状态变化时通知观察者。
 */
public class GatewayState extends Observable {

    public static GatewayState instance;

    // 当前状态
    public int state;

    public static String testHost = "10.0.0.172";

    public synchronized static GatewayState getInstance() {
        if (instance == null) {
            instance = new GatewayState();
        }
        return instance;
    }

    public boolean isActive() {
        // State 0 counts as active. A fresh instance starts at 0, so it is active before any call,
        // and setActive(true) on it notifies nobody.
        return state == 0;
    }

    public final void setState(int state) {
        if (this.state != state) {
            this.state = state;
            // setChanged must come before notifyObservers, or Observable delivers nothing. The
            // event kind is always 2, and the payload is the new state boxed as an Integer.
            setChanged();
            StateChange sc = new StateChange();
            sc.setState(2);
            sc.setPayload(state);
            notifyObservers(sc);
        }
    }

    public void setActive(boolean active) {
        int state = active ? 0 : 1;
        setState(state);
    }

    public class StateChange {
        public Object payload;
        public int state;

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return this.state;
        }

        public Object getPayload() {
            return payload;
        }

        public void setPayload(Object payload) {
            this.payload = payload;
        }
    }
}
