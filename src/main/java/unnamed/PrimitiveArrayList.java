/*
 * Wraps the range array[start, end) of an int array as a List<Integer> without copying, so list
 * index i is array[start + i] and changes made through either one show in the other. Searches pass
 * the range bounds to FlashTransitions.indexOfInRange and turn the array position it returns into
 * a list index. Adding or removing falls to AbstractList, which throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A fixed-size list view of a range of an int array: reads and {@code set} go straight to the
 * array; the size cannot change.
 */
public final class PrimitiveArrayList extends AbstractList<Integer> implements RandomAccess {
    private final int[] array;
    private final int start;
    private final int end;

    /**
     * Expects 0 <= start <= end <= array.length; for example, start 2 and end 5 give a
     * three-element list over array[2..4].
     */
    public PrimitiveArrayList(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public Integer get(int index) {
        checkIndex(index);
        return array[start + index];
    }

    @Override
    public Integer set(int index, Integer value) {
        checkIndex(index);
        // The old value is read before value is unboxed, so a null value throws
        // NullPointerException and leaves the array as it was.
        int old = array[start + index];
        array[start + index] = value.intValue();
        return old;
    }

    @Override
    public boolean contains(Object target) {
        return indexOf(target) != -1;
    }

    @Override
    public int indexOf(Object target) {
        if (target instanceof Integer) {
            int i = FlashTransitions.indexOfInRange(array, (Integer) target, start, end);
            if (i >= 0) {
                // The search returns a position in the whole array; subtracting start turns array
                // index 4 with start 2 into list index 2.
                return i - start;
            }
        }
        return -1;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        }
    }
}
