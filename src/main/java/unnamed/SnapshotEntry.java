/*
 * Immutable name and value pair read through accessors; both are stored as given, with no null
 * checks.
 */
package unnamed;

/** One flag of a shared snapshot: its name and value. */
public final class SnapshotEntry {
    private final String name;
    private final Object value;

    public SnapshotEntry(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public Object value() {
        return value;
    }
}
