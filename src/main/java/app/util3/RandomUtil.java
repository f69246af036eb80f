/*
 * Returns a random int in [0, limit) other than excluded by drawing again; a limit of 1, or
 * excluded at or above limit, gives 0.
 */
package app.util3;

public class RandomUtil {
    public static int randomExcluding(int limit, int excluded) {
        if (limit == 1 || excluded >= limit) {
            return 0;
        }
        int random = (int) (Math.random() * ((double) limit));
        return random == excluded ? randomExcluding(limit, excluded) : random;
    }
}
