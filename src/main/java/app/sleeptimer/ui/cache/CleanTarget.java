/*
 * Base for one cleanable cache group with a fixed name and type. Subclasses supply computeSize;
 * getSize computes the size once, caches it and keeps returning that value until refreshSize is
 * called.
 */
package app.sleeptimer.ui.cache;

import android.content.Context;

public abstract class CleanTarget {
    public long cachedSize = 0;
    public boolean cached = false;
    public final String name;
    public final int type;

    public CleanTarget(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public abstract long computeSize();

    public abstract void attach(Context context);

    public long refreshSize() {
        this.cachedSize = computeSize();
        this.cached = true;
        return this.cachedSize;
    }

    public long getSize() {
        if (this.cached) {
            return this.cachedSize;
        }
        return refreshSize();
    }

    /**
     * Does not set cached, so if no size has been computed yet, the next getSize recomputes the
     * size and replaces this value.
     */
    public void setCachedSize(long size) {
        this.cachedSize = size;
    }
}
