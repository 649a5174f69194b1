/*
 * Wraps a list of ranges and offers two shared constants.
 */
package unnamed;

/** An immutable set of ranges that do not overlap, kept sorted by their bounds. */
public final class SortedRangeSet {
    /** The set with no range. */
    public static final SortedRangeSet EMPTY = new SortedRangeSet(ImmutableList.of());
    /** The set holding the range of all values. */
    public static final SortedRangeSet ALL = new SortedRangeSet(ImmutableList.of(ValueRange.ALL));

    /** The ranges, sorted and disjoint. */
    public final ImmutableList ranges;

    /**
     * The list is stored as given with no check, so callers must pass ranges that are already
     * sorted and disjoint.
     */
    public SortedRangeSet(ImmutableList ranges) {
        this.ranges = ranges;
    }
}
