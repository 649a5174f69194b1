package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/** The int-array-backed repeated int field; {@link #EMPTY} is the shared frozen empty list. */
public final class ProtoIntList extends AbstractList<Integer> implements ProtoList<Integer> {
    public static final ProtoIntList EMPTY = new ProtoIntList(new int[0], 0, false);

    private int[] values;
    private int size;
    private boolean modifiable;

    private ProtoIntList(int[] values, int size, boolean modifiable) {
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
    public ProtoIntList mutableCopyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoIntList(Arrays.copyOf(values, capacity), size, true);
    }

    public int getInt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return values[index];
    }

    @Override
    public Integer get(int index) {
        return getInt(index);
    }

    @Override
    public int size() {
        return size;
    }

    public void addInt(int value) {
        add(size, value);
    }

    @Override
    public void add(int index, Integer value) {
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
    public Integer set(int index, Integer value) {
        ensureModifiable();
        int old = getInt(index);
        values[index] = value;
        modCount++;
        return old;
    }

    @Override
    public Integer remove(int index) {
        ensureModifiable();
        int old = getInt(index);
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
