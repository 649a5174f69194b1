/*
 * Wraps an object so that hashed collections match entries by reference rather than by equals.
 */
package unnamed;

/** The key of a registry entry: the registered object, compared by identity. */
public final class EntryKey {
    public final Object value;

    public EntryKey(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EntryKey && ((EntryKey) other).value == value;
    }

    @Override
    public int hashCode() {
        // Agrees with the == test in equals; a null value hashes to 0.
        return System.identityHashCode(value);
    }
}
