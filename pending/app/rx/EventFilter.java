package app.rx;

import k.d_2;
import k.n.n;

public final class EventFilter {
    public static <T> d_2<T> filterEvent(d_2<T> lifecycle, final T event) {
        return lifecycle.e(new n<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                // Matching uses equals, so an equal but distinct event object also passes.
                return t.equals(event);
            }
        });
    }
}
