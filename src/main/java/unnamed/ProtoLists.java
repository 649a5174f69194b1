/*
 * An array-backed list for repeated fields. The array may have spare slots past size, and a
 * modifiable flag guards every write. Typed subclasses override newList so that copies keep their
 * class.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/** The array-backed repeated field; {@link #EMPTY} is the shared frozen empty list. */
public class ProtoLists<E> extends AbstractList<E> implements ProtoList<E> {
    public static final ProtoLists EMPTY = new ProtoLists(new Object[0], 0, false);

    /** Appends the values to the (changeable) list field. */
    public static void addAll(Iterable values, java.util.List list) {
        ProtoMessage.addAll(values, list);
    }

    /**
     * Slots at index size and beyond are spare capacity.
     */
    private Object[] elements;
    private int size;
    private boolean modifiable;

    protected ProtoLists(Object[] elements, int size, boolean modifiable) {
        this.elements = elements;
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
    public ProtoLists<E> mutableCopyWithCapacity(int capacity) {
        // Copying to fewer slots than size would drop elements, so it is refused. The copy pads
        // the extra slots with null, is changeable even when this list is frozen, and leaves this
        // list untouched.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return newList(Arrays.copyOf(elements, capacity), size);
    }

    /** A changeable list of this kind over the given elements. */
    protected ProtoLists<E> newList(Object[] elements, int size) {
        return new ProtoLists<>(elements, size, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        checkIndex(index);
        return (E) elements[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, E element) {
        ensureModifiable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        if (size == elements.length) {
            // Grows by about half: a full list of 10 grows to 16 slots, and a zero-length array
            // grows straight to 10.
            elements = Arrays.copyOf(elements, Math.max(10, size * 3 / 2 + 1));
        }
        // Shifts the tail one slot right to open the index; when index equals size, nothing moves.
        System.arraycopy(elements, index, elements, index + 1, size - index);
        elements[index] = element;
        size++;
        // modCount lets AbstractList iterators detect changes made during iteration.
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        ensureModifiable();
        // Going through get checks the index before anything is written.
        E old = get(index);
        elements[index] = element;
        modCount++;
        return old;
    }

    @Override
    public E remove(int index) {
        ensureModifiable();
        E old = get(index);
        System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        // Clears the freed last slot so the list no longer refers to the removed element.
        elements[--size] = null;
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
