package app.util.ref;

import java.lang.ref.Reference;

public class RefUtils {

    /** The referent, or null when the reference itself is null or has been cleared. */
    public static <T> T get(Reference<T> ref) {
        return ref == null ? null : ref.get();
    }
}
