/*
 * Wraps a final int index fixed at construction; Callback2 declares no methods.
 */
package player.core;

public class IndexedToken {
    public final int index;

    public interface Callback2 {
    }

    public IndexedToken(int i, Callback2 callback) {
        this.index = i;
    }
}
