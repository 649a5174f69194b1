package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects ranges to be made into a {@link SortedRangeSet} (see {@link MetricExtractor#EXTRACTOR_20}). */
public final class RangeSetBuilder {
    /** The ranges collected so far, in the order they were added. */
    public final List<ValueRange> contents = new ArrayList<>();
}
