package runtime;

import loader.NativeLoader;

/**
 * Start hook of the protection runtime, called from the static initialisers of the framework
 * shims (ServiceFetcherKGImpl, InstrumentationKGImplV23 ...); it hands on to NativeLoader.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void init() {
        NativeLoader.init();
    }
}
