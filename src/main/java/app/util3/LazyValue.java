/*
 * Builds the value on the first get with double-checked locking; a null result is not kept, so
 * create runs again on the next get.
 */
package app.util3;

public abstract class LazyValue<T> {
    public volatile T value;

    public final T get() {
        if (this.value == null) {
            synchronized (LazyValue.class) {
                if (this.value == null) {
                    this.value = create();
                }
            }
        }
        return this.value;
    }

    public abstract T create();
}
