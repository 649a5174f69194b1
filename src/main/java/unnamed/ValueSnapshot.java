/*
 * Copies the tracker's two fields at construction; later changes to the tracker do not reach the
 * snapshot, though the list reference is shared.
 */
package unnamed;

/**
 * What a ValueTracker held when the snapshot was taken: its value and whether it was dirty.
 */
public final class ValueSnapshot {
    public final ImmutableList value;
    public final boolean dirty;

    public ValueSnapshot(ValueTracker tracker) {
        this.value = tracker.value;
        this.dirty = tracker.dirty;
    }
}
