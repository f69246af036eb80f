/*
 * Marker object built from a boolean; instances keep no fields.
 */
package f.j.a.f.r.kuqunmodel;

public class BoolHolder {
    public BoolHolder(boolean enabled) {
        // без данных
    }
}
