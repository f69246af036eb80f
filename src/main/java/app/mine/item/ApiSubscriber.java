package app.mine.item;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber of an API call where every callback is optional: the result is ignored unless onNext is
 * overridden, and an error is logged, never thrown to the scheduler.
 */
public class ApiSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "ApiSubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "api call failed", e);
    }

    @Override
    public void onNext(T t) {
    }
}
