/*
 * Pairs a fixed index with a source that makes the value.
 */
package unnamed;

/** An {@link IndexedValue} made by a {@link ValueSource}. */
final class IndexedValueImpl implements IndexedValue {
    private final int index;
    private final ValueSource source;

    IndexedValueImpl(int index, ValueSource source) {
        this.index = index;
        this.source = source;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public Object get() {
        // Asks the source again on every call; nothing is cached, so each get may give a new
        // object.
        return source.create();
    }
}
