package unnamed;

/** A source of the metrics a counter registry reports. */
public interface MetricsSource {
}
