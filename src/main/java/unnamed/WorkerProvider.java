/*
 * Adds, to what ConfigSource supplies, the WorkerConfig that the dispatch pool is built with.
 */
package unnamed;

/** Provides workers and the config their dispatch thread pool is built with. */
public interface WorkerProvider extends ConfigSource {
  WorkerConfig dispatchConfig();
}
