package com.zaltatro.common.player.kugouplayer;

import android.util.Log;

/**
 * Loads the native player library (libkgplayer.so) that KGPlayer, EchoEngine, AudioPipe and the
 * automix code call into. The first call tries once; later calls give the same answer. Where
 * the library is not shipped (a build without the native player, a desktop test run) the
 * answer is false and callers leave the native player out.
 */
public final class LibraryManager {

    private static final String TAG = "LibraryManager";

    private static final String LIBRARY = "kgplayer";

    private static Boolean loaded;

    private LibraryManager() {
    }

    public static synchronized boolean loadLibrary() {
        if (loaded == null) {
            try {
                System.loadLibrary(LIBRARY);
                loaded = Boolean.TRUE;
            } catch (Throwable e) {
                Log.w(TAG, "native player library not available: " + e);
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }
}
