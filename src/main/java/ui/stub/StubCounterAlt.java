/*
 * Holds a counter whose getCount always throws a NullPointerException.
 */
package ui.stub;

public class StubCounterAlt {
    public int getCount() {
        throw null;
    }
}
