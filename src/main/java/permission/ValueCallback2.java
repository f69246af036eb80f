/*
 * A deprecated one-argument callback, accepted by StringRequestWrapper.onDenied and
 * FileRequestWrapper.setCallback.
 */
package permission;

@Deprecated
public interface ValueCallback2<T> {
    /**
     * 回调结果。
     */
    void onResult(T result);
}
