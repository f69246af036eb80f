package loader;

/**
 * Called from the static initialiser of protected classes so that the protection runtime is up
 * before their code runs. The classes of this build are plain bytecode and need no native
 * runtime, so this only records, once per process, that the start has happened.
 */
public final class NativeLoader {

    private static volatile boolean loaded;

    private NativeLoader() {
    }

    public static void load() {
        if (!loaded) {
            synchronized (NativeLoader.class) {
                loaded = true;
            }
        }
    }

    /**
     * Same as {@link #load()}; the name some callers use.
     */
    public static void init() {
        load();
    }
}
