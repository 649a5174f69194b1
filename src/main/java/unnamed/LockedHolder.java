/*
 * Pairs a resource with the lock object that callers synchronize on before using it.
 */
package unnamed;

/** A shared resource with the lock that guards it. */
public final class LockedHolder {
    public final Object lock;
    public final Object resource;

    public LockedHolder(Object lock, Object resource) {
        this.lock = lock;
        this.resource = resource;
    }
}
