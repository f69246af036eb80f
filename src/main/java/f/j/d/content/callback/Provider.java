/*
 * Single-method supplier that hands back an untyped object on demand.
 */
package f.j.d.content.callback;

public interface Provider {
    Object get();
}
