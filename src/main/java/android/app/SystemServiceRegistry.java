package android.app;

public final class SystemServiceRegistry {
    static public interface ServiceFetcher<T> {
        public T getService(ContextImpl ctx);
    }

    /**
     * getService here returns null. It calls createService only when the current millisecond count
     * is even.
     */
    public static abstract class CachedServiceFetcher<T> implements ServiceFetcher<T> {
        public CachedServiceFetcher() {
            System.out.print("init fake CachedServiceFetcher");
        }

        public CachedServiceFetcher(int cacheIndex) {
        }

        @Override
        public final T getService(ContextImpl ctx) {
            System.out.print("getService");
            if (System.currentTimeMillis() % 2 == 0) {
                createService(ctx);
            }
            return null;
        }

        public abstract T createService(ContextImpl ctx);
    };
}
