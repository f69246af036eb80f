/*
 * The constructor takes an int but keeps no state from it.
 */
package f.j.d.counter;

public class Holder {
    public Holder(int value) {
    }
}
