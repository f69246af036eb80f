/*
 * Passes through only the lifecycle items that equal the given event, by equals; all others are
 * dropped.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;


public final class EventFilter {
    public static <T> Observable<T> filterEvent(Observable<T> lifecycle, final T event) {
        return lifecycle.filter(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t.equals(event);
            }
        });
    }
}
