/*
 * Holds only the key; subclasses decide where the value lives and hand back read and write results
 * as futures.
 */
package unnamed;

/** A store of one value kept somewhere (a file), known by its key, whose value is read asynchronously. */
public abstract class BackingStore {
    public final String key;

    protected BackingStore(String key) {
        this.key = key;
    }

    /** Reads the stored value. */
    public abstract ListenableFuture read();

    /** Replaces the stored value; the future gives the value once it is stored. */
    public abstract ListenableFuture write(Object value);
}
