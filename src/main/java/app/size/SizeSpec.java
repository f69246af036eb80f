/*
 * Takes a mode, a size and a flag; the two-argument form passes false.
 */
package app.size;

public class SizeSpec {
    public SizeSpec(int mode, int size) {
        this(mode, size, false);
    }

    public SizeSpec(int mode, int size, boolean paddingFlag) {
    }
}
