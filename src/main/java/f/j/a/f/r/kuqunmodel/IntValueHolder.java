/*
 * Immutable int wrapper; both constructors assign their first argument to value.
 */
package f.j.a.f.r.kuqunmodel;

public class IntValueHolder {

    public final int value;

    public IntValueHolder(int memberId) {
        value = memberId;
    }

    public IntValueHolder(int id, boolean checked) {
        value = id;
    }
}
