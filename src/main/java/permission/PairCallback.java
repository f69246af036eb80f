/*
 * A result callback that receives a string key together with the result.
 */
package permission;

public interface PairCallback<T> {
    void onResult(String cacheKey, T result);
}
