/*
 * Two static hooks, one taking a listener and one a trim level, both returning nothing.
 */
package app.util;

import app.transform.OpenStateListener;

import java.lang.ref.WeakReference;

public class RefUtils
{
    public static void makeWeakRef(final OpenStateListener thing)
    {
        new WeakReference<OpenStateListener>(thing);
    }

    public static void onTrimLevel(final int trimLevel)
    {
    }
}
