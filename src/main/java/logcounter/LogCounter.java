package logcounter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Number of log records written since the last upload of the push SDK logs; reset after the logs
 * are packed.
 */
public final class LogCounter {
    private static final AtomicInteger count = new AtomicInteger();

    private LogCounter() {
    }

    public static int increment() {
        return count.incrementAndGet();
    }

    public static int get() {
        return count.get();
    }

    public static void reset() {
        count.set(0);
    }
}
