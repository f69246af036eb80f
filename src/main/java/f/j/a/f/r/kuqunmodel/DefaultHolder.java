/*
 * Factory-made marker object; create returns a fresh field-less instance on every call.
 */
package f.j.a.f.r.kuqunmodel;

public class DefaultHolder {

    public static DefaultHolder create(int loading) {
        return new DefaultHolder();
    }
}
