/*
 * Immutable holder of a single key, stored without checks.
 */
package unnamed;

/** An entry being sorted, ordered by its key. */
public final class SortEntry {
    public final Object key;

    public SortEntry(Object key) {
        this.key = key;
    }
}
