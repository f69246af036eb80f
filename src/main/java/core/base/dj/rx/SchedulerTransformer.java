package core.base.dj.rx;

import app.dj.network.ThreadSchedulerTransformer;
import rx.Observable;

/**
 * Work on the io scheduler, results on the main thread: the app's ThreadSchedulerTransformer
 * under the name the local-music page uses.
 */
public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> upstream) {
        return upstream.compose(new ThreadSchedulerTransformer<T>());
    }
}
