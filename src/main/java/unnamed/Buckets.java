/*
 * A SparseArray of long arrays with index-based accessors; indexes run from 0 to size() - 1, in
 * ascending key order.
 */
package unnamed;

import android.util.SparseArray;

/** The buckets of a counter: a count (in a one-element long array) per bucket key. */
public final class Buckets extends SparseArray<long[]> {

    /** The count array of the bucket at the index. */
    public long[] getTuple(int index) {
        return valueAt(index);
    }

    /** The key of the bucket at the index. */
    public long getSingleValue(int index) {
        return keyAt(index);
    }
}
