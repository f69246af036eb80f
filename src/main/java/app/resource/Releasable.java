/*
 * Declares release and close operations, plus one single-method callback type for each.
 */
package app.resource;

public interface Releasable {
    void release();

    void close();

    public interface CloseCallback {
        void onClose();
    }

    public interface ReleaseCallback {
        void onRelease();
    }

}
