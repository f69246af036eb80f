package app.mine.item;

import rx.Subscriber;

/**
 * A subscriber of the app's API observables whose callbacks all default to nothing, so a caller overrides only
 * the ones it needs.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
