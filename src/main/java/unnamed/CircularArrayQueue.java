/*
 * Keeps elements in a power-of-two array and wraps every index with capacityBitmask. head == tail
 * always means empty, because addLast doubles the array as soon as a write makes tail meet head,
 * so the array is never left full. Owners that move head or tail directly must keep both between 0
 * and capacityBitmask.
 */
package unnamed;

/**
 * A double-ended queue in a ring buffer whose capacity is a power of two; grows by doubling when
 * full. The owner may read and move {@code head} and {@code tail} directly to drop elements.
 */
public final class CircularArrayQueue {
    /** The slots; {@code elements.length} is a power of two. */
    public Object[] elements;
    /** Index of the first element. */
    public int head;
    /** Index just past the last element. */
    public int tail;
    /** The capacity minus one, used to wrap indexes. */
    public int capacityBitmask;

    public CircularArrayQueue() {
        this(8);
    }

    public CircularArrayQueue(int minCapacity) {
        if (minCapacity < 1) {
            throw new IllegalArgumentException("capacity must be >= 1");
        }
        if (minCapacity > (1 << 30)) {
            throw new IllegalArgumentException("capacity must be <= 2^30");
        }
        // Rounds up to a power of two: 5 has two bits set, so highestOneBit(4) << 1 gives 8. A
        // value of 8 stays 8, and 1 gives a one-slot array.
        int capacity = Integer.bitCount(minCapacity) != 1 ? Integer.highestOneBit(minCapacity - 1) << 1 : minCapacity;
        capacityBitmask = capacity - 1;
        elements = new Object[capacity];
    }

    /** Number of elements. */
    public int size() {
        // The mask makes the difference wrap: with 8 slots, head 6 and tail 2 give (2 - 6) & 7 =
        // 4.
        return (tail - head) & capacityBitmask;
    }

    /** Whether the queue holds no element. */
    public boolean isEmpty() {
        return head == tail;
    }

    /** The element at the index, counted from the head. */
    public Object get(int index) {
        if (index < 0 || index >= size()) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return elements[(head + index) & capacityBitmask];
    }

    /** The last element; throws when empty. */
    public Object getLast() {
        if (head == tail) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return elements[(tail - 1) & capacityBitmask];
    }

    /** Adds an element at the tail. */
    public void addLast(Object element) {
        // tail is already masked, so it indexes the array directly, and its slot is free because
        // the array is never left full.
        elements[tail] = element;
        tail = (tail + 1) & capacityBitmask;
        if (tail == head) {
            doubleCapacity();
        }
    }

    private void doubleCapacity() {
        int n = elements.length;
        int r = n - head;
        int newCapacity = n << 1;
        // Reached only from a 2^30-slot array, whose doubled length overflows int.
        if (newCapacity < 0) {
            throw new RuntimeException("Max array capacity exceeded");
        }
        Object[] grown = new Object[newCapacity];
        // Unrolls the ring: with 8 slots and head 5, slots 5 to 7 move to 0 to 2 and slots 0 to 4
        // move to 3 to 7, which leaves tail at 8.
        System.arraycopy(elements, head, grown, 0, r);
        System.arraycopy(elements, 0, grown, r, head);
        elements = grown;
        head = 0;
        tail = n;
        capacityBitmask = newCapacity - 1;
    }
}
