package unnamed;

/** Collects the metrics a Primes component sends. */
public interface MetricCollector {
}
