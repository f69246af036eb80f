/*
 * Wraps one public mutable boolean, set when the holder is constructed.
 */
package f.j.a.f.r.kuqunmodel;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
