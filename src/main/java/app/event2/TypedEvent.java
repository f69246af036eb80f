/*
 * Event keyed by an int what code, with an optional payload and two int arguments that default to
 * zero and are set directly through their public fields.
 */
package app.event2;

public class TypedEvent {
    public final int what;
    public Object payload;

    public TypedEvent(int what) {
        this.what = what;
    }

    public TypedEvent(int what, Object object) {
        this.what = what;
        this.payload = object;
    }

    public int arg1;
    public int arg2;

    public int getArg1() {
        return arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public Object getPayload() {
        return payload;
    }
}
