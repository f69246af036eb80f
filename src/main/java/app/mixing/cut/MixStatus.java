/*
 * Holds a mixing state code with an optional millisecond range and publishes itself on the default
 * EventBus. Codes 2 to 4 count as active and 5 to 6 as terminal. Both range ends default to -1,
 * and post3 publishes only once neither end is -1, so a bare of(state) instance is never posted
 * that way.
 */
package app.mixing.cut;

import de.greenrobot.event.EventBus;

public class MixStatus {
    public static int STATE_CUT = 2;


    public static int STATE_PLAY = 3;


    public static int STATE_PAUSE = 4;


    public static int STATE_READY = 5;

    public static int STATE_DONE = 6;


    public int state;


    public long startMs = -1;

    public long endMs = -1;

    public MixStatus(int state) {
        this.state = state;
    }

    public static MixStatus of(int state) {
        return new MixStatus(state);
    }


    public boolean isActive() {
        return STATE_CUT == this.state || STATE_PLAY == this.state || STATE_PAUSE == this.state;
    }

    public void post3() {
        if (this.startMs != -1 && this.endMs != -1)
            EventBus.getDefault().post(this);
    }

    public boolean isTerminal() {
        return STATE_READY == this.state || STATE_DONE == this.state;
    }


    public static MixStatus withRange(int state, long startMs, long endMs) {
        return new MixStatus(state).setRange(startMs, endMs);
    }


    public MixStatus setRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
        return this;
    }
}
