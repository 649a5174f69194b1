/*
 * A changeable or frozen list of Integer values on ProtoLists, with int-typed accessors; new lists
 * come only from EMPTY and from newList copies.
 */
package unnamed;

/** The repeated int field; {@link #EMPTY} is the shared frozen empty list. */
public final class ProtoIntList extends ProtoLists<Integer> {
    public static final ProtoIntList EMPTY = new ProtoIntList(new Object[0], 0, false);

    private ProtoIntList(Object[] values, int size, boolean modifiable) {
        super(values, size, modifiable);
    }

    @Override
    public ProtoIntList mutableCopyWithCapacity(int capacity) {
        return (ProtoIntList) super.mutableCopyWithCapacity(capacity);
    }

    @Override
    protected ProtoIntList newList(Object[] values, int size) {
        return new ProtoIntList(values, size, true);
    }

    public int getInt(int index) {
        // Unboxing a null element throws NullPointerException.
        return get(index);
    }

    public void addInt(int value) {
        // Appends at the end; on a frozen list such as EMPTY this throws
        // UnsupportedOperationException.
        add(size(), value);
    }
}
