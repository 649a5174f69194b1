package unnamed;

import android.util.SparseArray;

/** The buckets of a counter: a count (in a one-element long array) per bucket key. */
public final class Buckets extends SparseArray<long[]> {
}
