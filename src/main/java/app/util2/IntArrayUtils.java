/*
 * Linear membership test over an int array; null or empty arrays contain nothing.
 */
package app.util2;

public class IntArrayUtils {

    public static boolean contains(int[] array, int value) {
        if (array != null && array.length != 0) {
            for (int a : array) {
                if (a == value)
                    return true;
            }
        }
        return false;
    }
}
