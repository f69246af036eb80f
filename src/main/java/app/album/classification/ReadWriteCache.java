/*
 * Empty generic base class, extended by the three cache classes above.
 */
package app.album.classification;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ReadWriteCache<T> {
    static {
        new ReentrantReadWriteLock();
    }
}
