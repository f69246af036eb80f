package core.base.dj.song.mine;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber that needs only onNext: completion is ignored and an error is logged.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("SimpleSubscriber", "request failed", e);
    }

    @Override
    public void onNext(T t) {
    }
}
