/*
 * Read-only list over an array in which only the first size slots count; index checks and toArray
 * both go by size.
 */
package unnamed;

/** The array-backed immutable list; every immutable list is one of these. */
public final class RegularImmutableList<E> extends ImmutableList<E> {
    /** The shared empty list. */
    public static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);

    final transient Object[] array;
    public final transient int size;

    /**
     * The array is stored as given, not copied, so the caller must not change it. size may be less
     * than array.length.
     */
    RegularImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        // The index is checked against size, not array.length, so slots past size are never
        // returned.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        }
        return (E) array[index];
    }

    @Override
    public Object[] toArray() {
        // Only the first size elements are copied. The caller gets an array it may change, with no
        // trailing slots.
        return java.util.Arrays.copyOf(array, size);
    }
}
