/*
 * Builds orderings over Measurement entries, created per instance because the NetworkScorer key is
 * bound to this object and its ConditionContext. Each ordering starts with a boolean key read by
 * MetricExtractor (selected, default or preferred) under BooleanOrder.TRUE_FIRST, then falls back
 * to scorer value, rank key and MeasurementRank.
 */
package unnamed;

import java.util.Comparator;

public final class ConditionComparators {
  public static final int NONE;
  private static final Comparator BY_INT_RANK;
  public final ConditionContext state;
  private static final Comparator BY_TRUE_FIRST;
  public final Comparator byDefault;
  public final Comparator byRange;
  public final Comparator byEndRank;
  public final Comparator byStartRank;

  public ConditionComparators(ConditionEnv owner, BridgeSession clock, DataPlaneSignals sink) {
    state = new ConditionContext(owner, clock, sink);
    byStartRank =
        Comparator.comparing(MetricExtractor.EXTRACTOR_2, BooleanOrder.TRUE_FIRST)
            .thenComparing(createTieBreakComparator());
    byEndRank =
        Comparator.comparing(MetricExtractor.EXTRACTOR_3, BooleanOrder.TRUE_FIRST)
            .thenComparing(createTieBreakComparator());
    byRange = BY_TRUE_FIRST
        .thenComparing(createIndexComparator())
        .thenComparing(MetricExtractor.EXTRACTOR_3)
        .thenComparing(MetricExtractor.EXTRACTOR_1)
        .thenComparing(BY_INT_RANK);
    byDefault = createTieBreakComparator();
  }

  /**
   * Each call makes a fresh NetworkScorer bound to this instance, so every comparator that uses it
   * gets its own.
   */
  private Comparator createIndexComparator() {
    return Comparator.comparingInt(new NetworkScorer(this));
  }

  static {
    NONE = 0;
    BY_INT_RANK = Comparator.comparingInt(MeasurementRank.INSTANCE);
    BY_TRUE_FIRST = Comparator.comparing(MetricExtractor.EXTRACTOR_0, BooleanOrder.TRUE_FIRST);
  }

  private Comparator createTieBreakComparator() {
    return BY_TRUE_FIRST
        .thenComparing(createIndexComparator())
        .thenComparing(MetricExtractor.EXTRACTOR_1)
        .thenComparing(BY_INT_RANK);
  }
}
