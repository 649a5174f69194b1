/*
 * Holds an ImmutableList value, starting empty, with a dirty flag that setValue clears; snapshots
 * are built from the tracker itself.
 */
package unnamed;

public final class ValueTracker
{
    public boolean dirty;
    public ImmutableList value;
    
    public ValueTracker() {
        this.value = ImmutableList.of();
    }
    
    public final void setValue(final ImmutableList value) {
        this.value = value;
        this.dirty = false;
    }
    
    public final ValueSnapshot createSnapshot() {
        return new ValueSnapshot(this);
    }
}
