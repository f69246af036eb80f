/*
 * Hands out increasing int ids from one shared atomic counter; the first is 0x2000001.
 */
package app.idgen;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static volatile AtomicInteger counter = new AtomicInteger(0x2000000);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
