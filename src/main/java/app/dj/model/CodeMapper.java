/*
 * Maps integer code 33160 to index 1; every other code, including 24971, yields 0.
 */
package app.dj.model;

public abstract class CodeMapper {
    public static int toIndex(int code) {
        if (code == 24971) {
            return 0;
        }
        return code == 33160 ? 1 : 0;
    }
}
