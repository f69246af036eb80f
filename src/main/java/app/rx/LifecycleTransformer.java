/*
 * Stream transformer that keeps the element type, used for lifecycle binding.
 */
package app.rx;

import rx.Observable;


public interface LifecycleTransformer<T> extends Observable.Transformer<T, T> {
}
