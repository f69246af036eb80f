/*
 * Callback that is handed a single result of type T through call.
 */
package app.callback;

public interface ResultCallback<T> {
    void call(T result);
}
