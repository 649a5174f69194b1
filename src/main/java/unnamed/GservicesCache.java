/*
 * A static resolver slot and its lock; nothing in this class sets the slot.
 */
package unnamed;

/**
 * The process-wide Gservices resolver, created once under the lock.
 */
public final class GservicesCache {
    public static final Object lock = new Object();
    public static GservicesResolver resolver;

    private GservicesCache() {
    }
}
