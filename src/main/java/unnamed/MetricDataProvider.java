package unnamed;

/** Gives extra data attached to every metric sent. */
public interface MetricDataProvider {
  ImmutableList get();
}
