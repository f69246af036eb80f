/*
 * Bitmask of state flags posted as an event; the checks test bits 2 and 4, e.g. state 6 sets both.
 */
package f.j.a.f.r.micstate;

public class MicStateFlags {

    public int state = 0;

    public MicStateFlags(int delay, int state) {
        this.state = state;
    }

    public boolean isFlagTwoSet() {
        return (state & 2) > 0;
    }

    public boolean isAnyFlagSet() {
        return isFlagTwoSet() || isFlagFourSet();
    }

    public boolean isFlagFourSet() {
        return (state & 4) > 0;
    }
}
