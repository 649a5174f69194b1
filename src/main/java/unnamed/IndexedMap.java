/*
 * Stores entries in two parallel arrays. hashes holds key hashes in ascending order, and array
 * holds each entry's key and value at slots 2i and 2i+1. Lookups binary-search the hashes, then
 * scan neighbours with the same hash. put and remove shift both arrays together to keep them in
 * step. The index methods and the entry iterator read and write those same slots, from 0 to
 * size-1.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * A map kept in two arrays (hashes sorted, then keys and values side by side) to use less memory
 * than a hash map; its entries can also be read by index.
 */
public final class IndexedMap<K, V> extends AbstractMap<K, V> {
    /**
     * Sorted ascending over the first size slots; the index of a hash is the index of its entry.
     */
    private int[] hashes;
    /**
     * Twice the length of hashes: entry i has its key at 2i and its value at 2i+1.
     */
    private Object[] array;
    /** Number of entries. */
    public int size;

    public IndexedMap() {
        this(0);
    }

    public IndexedMap(int capacity) {
        hashes = new int[capacity];
        // Shifting left by one doubles the capacity, giving two slots per entry.
        array = new Object[capacity << 1];
    }

    private static int hash(Object key) {
        // A null key is allowed and hashes to 0, sharing a run with any key whose hash is 0.
        return key == null ? 0 : key.hashCode();
    }

    private int indexOfKey(Object key) {
        int hash = hash(key);
        // A miss returns a negative value whose complement is where the hash would go, and put
        // uses that directly.
        int index = Arrays.binarySearch(hashes, 0, size, hash);
        if (index < 0) {
            return index;
        }
        // The binary search may land anywhere inside a run of equal hashes, so the hit is tried
        // first and then both sides of it.
        if (Objects.equals(key, array[index << 1])) {
            return index;
        }
        int end;
        // After this loop end is one past the run, so a new key with a colliding hash goes after
        // the run. With hashes [3, 5, 5, 9] and an absent key of hash 5, end is 3 and the method
        // returns ~3, which is -4.
        for (end = index + 1; end < size && hashes[end] == hash; end++) {
            if (Objects.equals(key, array[end << 1])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (Objects.equals(key, array[i << 1])) {
                return i;
            }
        }
        return ~end;
    }

    /** The key of the entry at the index. */
    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        checkIndex(index);
        return (K) array[index << 1];
    }

    /** The value of the entry at the index. */
    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        checkIndex(index);
        return (V) array[(index << 1) + 1];
    }

    /** Replaces the value at the index and returns the old one. */
    @SuppressWarnings("unchecked")
    public V setValueAt(int index, V value) {
        checkIndex(index);
        int i = (index << 1) + 1;
        V old = (V) array[i];
        array[i] = value;
        return old;
    }

    /** Removes the entry at the index and returns its value. */
    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        checkIndex(index);
        V old = (V) array[(index << 1) + 1];
        // Entries after the removed one move down by one: removing index 1 of 4 moves 2 entries,
        // which is 4 slots of array.
        int moved = size - index - 1;
        System.arraycopy(hashes, index + 1, hashes, index, moved);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, moved << 1);
        size--;
        // The freed last key and value slots are cleared so the map keeps no reference to them;
        // the stale hash is left and lies past size.
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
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
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : null;
    }

    @Override
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        index = ~index;
        if (size == hashes.length) {
            // Grows to 4 when small, otherwise by half: 4, 6, 9, 13.
            int newCapacity = size < 4 ? 4 : size + (size >> 1);
            hashes = Arrays.copyOf(hashes, newCapacity);
            array = Arrays.copyOf(array, newCapacity << 1);
        }
        // Opens a gap at the insertion point in both arrays; when index equals size, nothing
        // moves.
        System.arraycopy(hashes, index, hashes, index + 1, size - index);
        System.arraycopy(array, index << 1, array, (index + 1) << 1, (size - index) << 1);
        hashes[index] = hash(key);
        array[index << 1] = key;
        array[(index << 1) + 1] = value;
        size++;
        return null;
    }

    @Override
    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @Override
    public void clear() {
        // Only key and value slots are cleared; hashes past size are never read.
        Arrays.fill(array, 0, size << 1, null);
        size = 0;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public int size() {
                return size;
            }

            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    private int index = 0;
                    // The size when the iterator began, used to notice changes made other than
                    // through this iterator.
                    private int expectedSize = size;
                    private boolean canRemove;

                    @Override
                    public boolean hasNext() {
                        return index < size;
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        // Only a size change is noticed; put replacing the value of an existing
                        // key does not trip this check.
                        if (expectedSize != size) {
                            throw new ConcurrentModificationException();
                        }
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        final int at = index++;
                        canRemove = true;
                        // Each entry is a snapshot of the key and value at this index; setValue
                        // writes through to the map.
                        return new AbstractMap.SimpleEntry<K, V>(keyAt(at), valueAt(at)) {
                            @Override
                            public V setValue(V value) {
                                // Updates the snapshot, then the map slot; the returned value is
                                // the map's old value.
                                super.setValue(value);
                                return setValueAt(at, value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        if (!canRemove) {
                            throw new IllegalStateException();
                        }
                        canRemove = false;
                        // next has already moved past the entry, so the one to remove sits one
                        // back; stepping index back keeps the following entry from being skipped.
                        removeAt(--index);
                        // Resynced so this iterator's own removal does not look like an outside
                        // change.
                        expectedSize = size;
                    }
                };
            }
        };
    }
}
