/*
 * Keeps the owner given at construction for subclasses to read; it may be null.
 */
package unnamed;

/** Base of a metric service: holds the optional owner it was created for (null when it has none). */
public abstract class BaseService {
    protected final Object owner;

    protected BaseService(Object owner) {
        this.owner = owner;
    }
}
