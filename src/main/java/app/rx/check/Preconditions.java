package app.rx.check;

public final class Preconditions {
    /**
     * Returns the argument so the check can be used inline; null throws with msg as the message.
     */
    public static <T> T checkNotNull(T obj, String msg) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(msg);
    }
}
