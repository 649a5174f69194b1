package unnamed;

public final class ValueTracker
{
    public boolean dirty;
    public ImmutableItems value;
    
    public ValueTracker() {
        this.value = RegularImmutableItems.EMPTY;
    }
    
    public final void setValue(final ImmutableItems value) {
        this.value = value;
        this.dirty = false;
    }
    
    public final FutureCombiner createSnapshot() {
        return new FutureCombiner(this);
    }
}
