package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/** The long-array-backed repeated long field; {@link #EMPTY} is the shared frozen empty list. */
public final class ProtoLongList extends AbstractList<Long> implements ProtoList<Long> {
    public static final ProtoLongList EMPTY = new ProtoLongList(new long[0], 0, false);

    private long[] values;
    private int size;
    private boolean modifiable;

    private ProtoLongList(long[] values, int size, boolean modifiable) {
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
    public ProtoLongList mutableCopyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoLongList(Arrays.copyOf(values, capacity), size, true);
    }

    public long getLong(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return values[index];
    }

    @Override
    public Long get(int index) {
        return getLong(index);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Long value) {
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
    public Long set(int index, Long value) {
        ensureModifiable();
        long old = getLong(index);
        values[index] = value;
        modCount++;
        return old;
    }

    @Override
    public Long remove(int index) {
        ensureModifiable();
        long old = getLong(index);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        modCount++;
        return old;
    }

    private void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }
}
