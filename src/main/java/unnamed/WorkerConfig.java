/*
 * Carries one ConfigRecord, fixed at construction, to whatever builds the blocking metric workers'
 * thread pool.
 */
package unnamed;

/**
 * How the blocking metric workers are set up: the optional limiter of their thread count.
 */
public final class WorkerConfig {
    public final ConfigRecord limiter;

    public WorkerConfig(ConfigRecord limiter) {
        this.limiter = limiter;
    }
}
