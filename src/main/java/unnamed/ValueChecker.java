/*
 * Records one change per call under the counter's lock: it finds or creates the buckets for the
 * dimensions, updates them by kind, bumps the counter's generation and reports whether the number
 * of distinct dimensions has reached capacity.
 */
package unnamed;

/**
 * Applies a change to one dimension of a counter and tells whether the counter must now be
 * flushed; kind 1 adds one to the counter's count for the dimension. The counter is full, and must
 * be flushed, once it holds as many dimensions as its capacity.
 */
public final class ValueChecker {
    private final AbstractCounter counter;
    private final int kind;

    public ValueChecker(AbstractCounter counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    public Object check(Object dimensions) {
        // The lock makes the lookup, insert, increment and size check one step against other
        // checkers on the same counter.
        synchronized (counter.lock) {
            Buckets buckets = (Buckets) counter.values.get(dimensions);
            if (buckets == null) {
                buckets = new Buckets();
                counter.values.put(dimensions, buckets);
            }
            switch (kind) {
                case 1: {
                    long[] count = buckets.get(0);
                    if (count == null) {
                        count = new long[1];
                        buckets.put(0, count);
                    }
                    // Bucket 0 holds a one-element array, so the count changes in place without
                    // putting the array back.
                    count[0]++;
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unknown kind " + kind);
            }
            counter.generation++;
            // Size counts distinct dimensions, not calls: with capacity 3, calls on A, A and B
            // return false, and the first call on a third key C returns true.
            return counter.values.size() >= counter.capacity;
        }
    }
}
