package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/** The boolean-array-backed repeated bool field; {@link #EMPTY} is the shared frozen empty list. */
public final class ProtoBooleanList extends AbstractList<Boolean> implements ProtoList<Boolean> {
    public static final ProtoBooleanList EMPTY = new ProtoBooleanList(new boolean[0], 0, false);

    private boolean[] values;
    private int size;
    private boolean modifiable;

    private ProtoBooleanList(boolean[] values, int size, boolean modifiable) {
        this.values = values;
        this.size = size;
        this.modifiable = modifiable;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public void makeImmutable() {
        modifiable = false;
    }

    @Override
    public ProtoBooleanList mutableCopyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoBooleanList(Arrays.copyOf(values, capacity), size, true);
    }

    /** A changeable copy with room for the given number of values. */
    public ProtoBooleanList grow(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    @Override
    public Boolean get(int index) {
        checkIndex(index);
        return values[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Boolean value) {
        ensureModifiable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        if (size == values.length) {
            values = Arrays.copyOf(values, Math.max(10, size * 3 / 2 + 1));
        }
        System.arraycopy(values, index, values, index + 1, size - index);
        values[index] = value;
        size++;
        modCount++;
    }

    @Override
    public Boolean set(int index, Boolean value) {
        ensureModifiable();
        checkIndex(index);
        boolean old = values[index];
        values[index] = value;
        modCount++;
        return old;
    }

    @Override
    public Boolean remove(int index) {
        ensureModifiable();
        checkIndex(index);
        boolean old = values[index];
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        modCount++;
        return old;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }

    private void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }
}
