/*
 * Caches one value behind a sentinel, so that even null is cached. A volatile read serves the fast
 * path, and the lock is taken only while the value is unset.
 */
package unnamed;

/**
 * A lazy value whose initializer runs at most once, under a lock, even when several threads ask for
 * it at the same time; the initializer is dropped after it has run.
 */
public final class SynchronizedLazy implements Lazy {
    private static final Object UNINITIALIZED = new Object();

    private UncheckedCallable initializer;
    private volatile Object value = UNINITIALIZED;
    private final Object lock = new Object();

    public SynchronizedLazy(UncheckedCallable initializer) {
        if (initializer == null) {
            throw new NullPointerException("initializer");
        }
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object current = value;
        if (current != UNINITIALIZED) {
            return current;
        }
        synchronized (lock) {
            current = value;
            if (current == UNINITIALIZED) {
                // If call throws, value stays unset and the initializer is kept, so the next
                // getValue tries again.
                current = initializer.call();
                value = current;
                // Dropped so that whatever the initializer references can be collected.
                initializer = null;
            }
            return current;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }

    @Override
    public String toString() {
        // Checks first, so printing never runs the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
