/*
 * A single-instance comparator on ValueRange bounds: [1,5] sorts before [1,7], which sorts before
 * [2,3].
 */
package unnamed;

import java.util.Comparator;

/** Orders ranges by their lower bound, then by their upper bound. */
public enum RangeOrder implements Comparator<ValueRange> {
    LEXICOGRAPHIC;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(ValueRange left, ValueRange right) {
        // Bounds are compared raw, so bounds that cannot be compared throw ClassCastException.
        int byLower = left.lower.compareTo(right.lower);
        return byLower != 0 ? byLower : left.upper.compareTo(right.upper);
    }
}
