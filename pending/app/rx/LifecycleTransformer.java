package app.rx;

import k.d_2;

/**
 * Input and output share the element type T.
 */
public interface LifecycleTransformer<T> extends d_2.c_2<T, T> {
}
