/*
 * A frozen or changeable list of Boolean values built on ProtoLists. The constructor is private,
 * so new lists come only from EMPTY and from copies made through newList.
 */
package unnamed;

/** The repeated bool field; {@link #EMPTY} is the shared frozen empty list. */
public final class ProtoBooleanList extends ProtoLists<Boolean> {
    public static final ProtoBooleanList EMPTY = new ProtoBooleanList(new Object[0], 0, false);

    private ProtoBooleanList(Object[] values, int size, boolean modifiable) {
        super(values, size, modifiable);
    }

    @Override
    public ProtoBooleanList mutableCopyWithCapacity(int capacity) {
        return (ProtoBooleanList) super.mutableCopyWithCapacity(capacity);
    }

    @Override
    protected ProtoBooleanList newList(Object[] values, int size) {
        // Copies are always changeable, even copies of the frozen EMPTY, and are always of this
        // class, which is why the cast in mutableCopyWithCapacity holds.
        return new ProtoBooleanList(values, size, true);
    }

    /** A changeable copy with room for the given number of values. */
    public ProtoBooleanList grow(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }
}
