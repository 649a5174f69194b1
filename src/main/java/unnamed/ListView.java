package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * A reversed view of a list: element i is element size - 1 - i of the source, and changes go
 * through to the source.
 */
public class ListView<E> extends AbstractList<E> {
    public final List<E> source;

    public ListView(List<E> source) {
        this.source = source;
    }

    private int reverseIndex(int index) {
        int size = size();
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        // For size 5, view index 0 maps to source index 4, and index 4 maps to 0.
        return size - 1 - index;
    }

    private int reversePosition(int index) {
        int size = size();
        // An insert position may equal size, one past the last element, so index == size is
        // allowed here.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        // With size 3, add(0, e) inserts at source position 3, the source's end, which is the
        // view's front.
        return size - index;
    }

    @Override
    public E get(int index) {
        return source.get(reverseIndex(index));
    }

    @Override
    public E set(int index, E element) {
        return source.set(reverseIndex(index), element);
    }

    @Override
    public void add(int index, E element) {
        source.add(reversePosition(index), element);
    }

    @Override
    public E remove(int index) {
        return source.remove(reverseIndex(index));
    }

    @Override
    public void clear() {
        source.clear();
    }

    @Override
    public int size() {
        return source.size();
    }
}
