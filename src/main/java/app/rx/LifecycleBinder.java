/*
 * Builds a transformer that ends a stream at a lifecycle event; a null lifecycle or event throws
 * NullPointerException.
 */
package app.rx;

import rx.Observable;
import app.rx.check.Preconditions;

public class LifecycleBinder {
    public static <T, R> LifecycleTransformer<T> bindUntilEvent(Observable<R> lifecycle, R event) {
        Preconditions.checkNotNull(lifecycle, "lifecycle == null");
        Preconditions.checkNotNull(event, "event == null");
        return new UntilEventTransformer<>(lifecycle, event);
    }
}
