/*
 * Represents a scheduled event as a type, a fixed delay, the last send time, the first send time
 * and a pending flag. A token can be copied, or saved to an Android Bundle and rebuilt from it
 * under the same keys. checkState decides whether the token may run in the current connection
 * State, and checkFollow decides whether it may follow another token; StartEvent overrides both.
 * Equality uses type, sendTime and delay, so firstTime and pending do not affect it.
 */
package app.event.timing;

import android.os.Bundle;
import android.os.SystemClock;

import app.push.connection.BaseRequest;
import app.push.connection.ParamsState;
import app.push.connection.RetryState;
import app.push.connection.State;
import push.dispatch.InternalLog;
import push.impl.PushManager;

public class EventTimeToken {
    public final int type;
    public       long sendTime;
    public long firstTime;
    public final long delay;
    public boolean pending;

    /**
     * hashCode returns this only when it is non-zero; at 0 the hash is recomputed on every call.
     */
    public int cachedHash = 0;

    public EventTimeToken(int type, long delay) {
        this.type = type;
        this.delay = delay;
    }

    /**
     * firstTime is filled only while it is still 0, so resends keep the original time:
     * setSendTime(100) then setSendTime(250) gives sendTime 250 and firstTime 100.
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
        if (firstTime == 0) {
            firstTime = sendTime;
        }
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("send_time", sendTime);
        bundle.putLong("first_time", firstTime);
        bundle.putLong("delay", delay);
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventTimeToken token = (EventTimeToken) o;

        if (type != token.type)
            return false;
        if (sendTime != token.sendTime)
            return false;
        return delay == token.delay;
    }

    @Override
    public int hashCode() {
        if (cachedHash != 0) return cachedHash;
        int result = type;
        // Long.hashCode folds the high and low 32 bits together with XOR, so the result stays
        // consistent with equals, which compares the same three fields.
        result = 31 * result + Long.valueOf(sendTime).hashCode();
        result = 31 * result + Long.valueOf(delay).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventTimeToken{"
                + "type=" + type
                + ", sendTime=" + sendTime
                + ", delay=" + delay
                + ", firstTime=" + firstTime
                + "}";
    }

    public EventTimeToken(int type, long delay, long firstTime) {
        this(type, delay);
        this.firstTime = firstTime;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Copies every field except cachedHash, which starts at 0 in the copy.
     */
    public EventTimeToken(EventTimeToken original) {
        this.type = original.type;
        this.sendTime = original.sendTime;
        this.delay = original.delay;
        this.firstTime = original.firstTime;
        this.pending = original.pending;
    }

    public boolean checkFollow(EventTimeToken next, State state, BaseRequest conn) {
        boolean succ;
        // A token of the same type may follow only while this one is pending; a token of a
        // different type always may. state and conn are not consulted here.
        if (this.type == next.type) {
            succ = isPending();
        } else {
            succ = true;
        }
        InternalLog.info("EventTimeToken" + type, "Event(" + this.type +") follow Event("+next.type +"), succ="+succ);
        return succ;
    }

    public boolean checkState(State state, BaseRequest conn) {
        switch (type) {
            // Type 0 may run only in a ParamsState.
            case 0:
                if (state instanceof ParamsState) {
                    return true;
                }
                break;
            case 4:
                // Type 4 in a RetryState runs only when retry is enabled. In any other state it is
                // logged, and unless that state reports code 4, a start event is posted with
                // arguments 4, true and 0; the method still returns false. All other types return
                // false.
                if (state instanceof RetryState) {
                    return ((RetryState)state).isEnableRetry();
                }
                InternalLog.info("EventTimeToken", "when connect in invlid state(" + state.getState() + ")");
                if (state.getState() != 4) {
                    PushManager.getInstance(push.runtime.PushManager.getInstance().getApplication())
                            .postStartEvent(4, true, 0L);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Missing keys fall back to type -1, the current elapsedRealtime as send time, delay 0 and
     * first time 0. pending is not stored in the Bundle, so it starts false.
     */
    public EventTimeToken(Bundle bundle) {
        this.type = bundle.getInt("type", -1);
        this.sendTime = bundle.getLong("send_time", SystemClock.elapsedRealtime());
        this.delay = bundle.getLong("delay", 0);
        this.firstTime = bundle.getLong("first_time", 0);
    }
}
