/*
 * Holds a counter whose getCount always throws a NullPointerException.
 */
package ui.stub;

public class StubCounter {
    public int getCount() {
        throw null;
    }
}
