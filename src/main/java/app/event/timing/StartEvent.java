/*
 * Extends the timed token for a connection start and adds first, force and sequence values on top
 * of a copy of an existing token. It may follow a token of the same type, or any token while it is
 * pending, and it never follows a null token. Its state check always lets a first start run. A
 * forced start is blocked only by ErrorState or ParamsState, and an ordinary start needs a
 * RetryState.
 */
package app.event.timing;

import app.push.connection.BaseRequest;
import app.push.connection.ErrorState;
import app.push.connection.ParamsState;
import app.push.connection.RetryState;
import app.push.connection.State;
import push.dispatch.InternalLog;

public class StartEvent extends EventTimeToken {
    public final boolean first;
    public final boolean force;
    public final int sequence;

    public StartEvent(boolean first, int sequence, boolean force, EventTimeToken original) {
        super(original);
        this.first = first;
        this.force = force;
        this.sequence = sequence;
    }

    @Override
    public boolean checkFollow(EventTimeToken next, State state, BaseRequest conn) {
        boolean succ = false;
        if (next != null) {
            // Unlike the base class, a different type is refused unless this start is pending; for
            // example, a pending start follows any type.
            succ = this.type == next.type || isPending();
            InternalLog.info("EventTimeToken" + type, "BiEvent(" + this.type
                    + ") follow BiEvent(" + next.type + "), succ=" + succ);
        }
        return succ;
    }

    @Override
    public String toString() {
        return "StartEvent{" +
                "isFirst=" + first +
                ", force=" + force +
                "} " + super.toString()
                ;
    }

    @Override
    public boolean checkState(State state, BaseRequest conn) {
        if (first) return true;
        if (force) {
            if (state instanceof ErrorState || state instanceof ParamsState) {
                InternalLog.info("EventTimeToken" + type, "start canceled for " + state.getState());
                return false;
            }
        } else {
            if (!(state instanceof RetryState)) {
                InternalLog.info("EventTimeToken", "start canceled for state(" + state.getState() + ")");
                return false;
            }
            RetryState retry = (RetryState)state;
            // In a RetryState, an ordinary start is cancelled when the connection is down while
            // retry is enabled. A disconnected connection with retry on returns false, and a
            // connected one returns true.
            if (!conn.isConnected() && retry.isEnableRetry()) {
                InternalLog.info("EventTimeToken" + type, "start canceled for"
                        + " 3 : persis=" + conn.isConnected()
                        + ", isConnect=" + retry.isEnableRetry()
                );
                return false;
            }
        }

        return true;
    }
}
