/*
 * A changeable or frozen list of Long values on ProtoLists; new lists come only from EMPTY and
 * newList copies. getLong unboxes, so a null element throws NullPointerException.
 */
package unnamed;

/** The repeated long field; {@link #EMPTY} is the shared frozen empty list. */
public final class ProtoLongList extends ProtoLists<Long> {
    public static final ProtoLongList EMPTY = new ProtoLongList(new Object[0], 0, false);

    private ProtoLongList(Object[] values, int size, boolean modifiable) {
        super(values, size, modifiable);
    }

    @Override
    public ProtoLongList mutableCopyWithCapacity(int capacity) {
        return (ProtoLongList) super.mutableCopyWithCapacity(capacity);
    }

    @Override
    protected ProtoLongList newList(Object[] values, int size) {
        return new ProtoLongList(values, size, true);
    }

    public long getLong(int index) {
        return get(index);
    }
}
