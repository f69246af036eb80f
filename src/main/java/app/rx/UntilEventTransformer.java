/*
 * Mirrors a source stream until the lifecycle emits an item equal to the bound event.
 */
package app.rx;

import rx.Observable;


public final class UntilEventTransformer<T, R> implements LifecycleTransformer<T> {
    public final Observable<R> lifecycle;
    public final R event;

    public UntilEventTransformer(Observable<R> lifecycle, R event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // At the first matching event, takeUntil completes the result and unsubscribes from the
        // source; the event itself is not emitted downstream.
        return source.takeUntil(EventFilter.filterEvent(lifecycle, event));
    }

    /**
     * Two transformers are equal when their lifecycles and events are equal, and hashCode combines
     * the same two fields, so the two rules agree.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        UntilEventTransformer<?, ?> that = (UntilEventTransformer<?, ?>) other;
        if (!lifecycle.equals(that.lifecycle)) {
            return false;
        }
        return event.equals(that.event);
    }

    @Override
    public int hashCode() {
        int result = lifecycle.hashCode();
        return (result * 31) + event.hashCode();
    }

    @Override
    public String toString() {
        return "UntilEventObservableTransformer{lifecycle=" + lifecycle + ", event=" + event + '}';
    }
}
